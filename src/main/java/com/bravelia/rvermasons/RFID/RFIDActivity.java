/*
 * Runs an RFID scan session: it finds and pairs a Bluetooth reader, starts and stops scanning
 * through a ReaderListener on a background task, sorts each reported tag into matched and unknown
 * lists, and posts the matched tag numbers to a server. onCreate wires the views and seek bars,
 * starts and binds the connector service, registers the discovery receiver and fetches the
 * reference tag list through Get_tag. Scanning needs readermacid and readermake set first, by
 * list(), a tap on txt_rfid or pairing a new device. handleData and handleError are public entry
 * points for reported tags and reader failures, and they move their work onto the UI thread
 * through runOnUiThread or itemDetectedHandler.
 */
package com.bravelia.rvermasons.RFID;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.bluetooth.AndroidBluetoothConnector;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RFIDActivity extends AppCompatActivity {
	/**
	 * Rows of the paired-devices list, each as the device name and MAC address on two lines.
	 */
	private ArrayAdapter<String> BTArrayAdapter;
	private BluetoothAdapter mBtAdapter;
	private Set<BluetoothDevice> pairedDevices;
	private ListView itemlist, taglist, unknownlist;
	private ListView new_devices;
	
	private SimpleAdapter mAdapterNewDevice;
	private ArrayAdapter<String> mAdapteritemList;
	/**
	 * Rows for the discovered-devices list; each map holds "name", "summary" and "address", with
	 * summary and address both set to the MAC address.
	 */
	private ArrayList<HashMap<String, String>> bluetoothNewDeviceList = new ArrayList<HashMap<String, String>>();
	/**
	 * Set once bindService has been called, so doUnbindService only unbinds a connection that was
	 * bound.
	 */
	private boolean mIsBound;
	// reader variables
	private Button start, stop;
	private ReaderListener reader;
	/**
	 * Both must be non-empty before Start builds a reader; clear() resets them to "".
	 */
	private String readermake = "", readermacid = "";
	TextView txt_rfid, txt_total;
	ProgressDialog pdialog;
	/**
	 * Power and speed start at 0 and 95, the values the seek bar listeners give for progress above
	 * 80, so an untouched bar matches the top band.
	 */
	protected int power = 0;
	protected int speed = 95;
	private String list_of_item = "";
	/**
	 * MAC addresses of bonded devices, filled by list(); null until the pair button has been
	 * pressed.
	 */
	private ArrayList<String> deviceMacId;
	/**
	 * scannedlist holds raw item ids already accepted, tagitemlist the tag numbers shown for them,
	 * and unknowntemlist each unmatched data value once.
	 */
	private ArrayList<String> scannedlist = new ArrayList<String>();
	private ArrayList<String> tagitemlist = new ArrayList<String>();
	private ArrayList<String> unknowntemlist = new ArrayList<String>();

	SharedPreferences pref;
	SharedPreferences.Editor editor;

	/**
	 * Parallel lists filled together by Get_tag, so index i of array_rfid belongs to index i of
	 * array_tagno.
	 */
	ArrayList<String> array_tagno = new ArrayList<String>();
	ArrayList<String> array_rfid = new ArrayList<String>();
	String mobilenew,tagverification,rfid_lic;
	/**
	 * Count shown in txt_total: accepted items plus unknown values.
	 */
	int totalscanned;

	private SeekBar powerSeekBar, speedSeekBar;
	/**
	 * Message codes for itemDetectedHandler: READEROFF shows a stopped-scanning notice,
	 * READEREXCEPTION a connection failure notice.
	 */
	private static final int READEROFF = 5;

	private final int READEREXCEPTION = 1;

	private static final int PERMISSION_REQUEST_CODE = 200;
	private TextView selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rfid);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Missing keys read as "", so any tagverification other than "tag" selects the RFID lookup
		// in handleData.
		pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		editor = pref.edit();

		mobilenew = pref.getString("mobile","");
		tagverification = pref.getString("tagverification","");
		rfid_lic = pref.getString("rfid_lic","");
		// Screenshots are blocked unless the "screenshot" preference holds something other than
		// "0"; an absent key counts as "0".
		if (pref.getString("screenshot", "0").equals("0")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}

		txt_total = (TextView) findViewById(R.id.txt_total);
		txt_rfid = (TextView) findViewById(R.id.txt_rfid);
		txt_rfid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes the first bonded MAC gathered by the last list() call; before list() runs,
				// deviceMacId is null and the tap does nothing.
				if (deviceMacId != null && !deviceMacId.isEmpty()) {
					readermacid = deviceMacId.get(0);
					readermake = "irys";
				}
			}
		});
		new_devices = (ListView) findViewById(R.id.newdevices);
		new_devices.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		BTArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.paireddevices)).setAdapter(BTArrayAdapter);

		start = findViewById(R.id.startscan);
		stop = findViewById(R.id.stopscan);
		itemlist = (ListView) findViewById(R.id.itemlist);
		taglist = (ListView) findViewById(R.id.taglist);
		unknownlist = (ListView) findViewById(R.id.unknownlist);
		speedSeekBar = (SeekBar) findViewById(R.id.speedSeekBar);

		selected = (TextView) findViewById(R.id.selectedmac);

		// Each list view gets its own adapter over its own backing list; mAdapteritemList ends up
		// holding only the unknown-list adapter, so notifyLists reaches the others through each
		// view's getAdapter.
		mAdapteritemList = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.listtext, R.id.textView1, scannedlist);
		itemlist.setAdapter(mAdapteritemList);

		mAdapteritemList = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.listtext, R.id.textView1, tagitemlist);
		taglist.setAdapter(mAdapteritemList);

		mAdapteritemList = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.listtext, R.id.textView1, unknowntemlist);
		unknownlist.setAdapter(mAdapteritemList);

		mAdapteritemList.setNotifyOnChange(true);

		// The two-line rows show name in text1 and summary in text2; only the first two keys of
		// the from array are bound because the target array has two ids.
		mAdapterNewDevice =
				new SimpleAdapter(this, bluetoothNewDeviceList,
						android.R.layout.simple_list_item_2,
						new String[]{"name", "summary","address", "status1", "status1"},
						new int[]{android.R.id.text1, android.R.id.text2});
		new_devices.setAdapter(mAdapterNewDevice);
		new_devices.setOnItemClickListener(newdeviceClickListener);

		// Order matters: initialize sets mBtAdapter, which the pair button and clear() use, and
		// loadPowerAdjuster assigns powerSeekBar, which clear() resets.
		initialize();
		loadPowerAdjuster();
		speedAdjuster();

		// The reference list arrives asynchronously; tags reported before the response lands find
		// no match and go to the unknown list.
		Get_tag();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// An empty result, as when the request is interrupted, or any denied permission
				// closes the activity.
				if (permissions.length > 0 && grantResults.length > 0) {
					boolean permissionToRecord = true;
					for (int i = 0; i < grantResults.length; i++) {
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
							permissionToRecord = false;
						}
					}
					if (!permissionToRecord) {
						finish();
					}
				} else {
					finish();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void getReader() {
		try {
			// The reader is built from the chosen make, MAC and licence; a
			// ReaderConnectionException here shows a dialog that cannot be cancelled, whose OK
			// button finishes the activity.
			reader = new ReaderListener(this, readermake, readermacid, rfid_lic);

			start.setVisibility(View.GONE);
			// Start is hidden at once so it cannot be tapped again while the background task
			// starts the scan.
			new ScannerAsyncTask().execute("start");
		} catch (final ReaderConnectionException e) {
			Log.e("Error", "Exception in  getReader   " + e.getMessage());
			e.printStackTrace();
			new AlertDialog.Builder(this)
					.setTitle("Irys")
					.setCancelable(false)
					.setMessage("Could not connect to Reader. Press ok to exit application" + e.getMessage())
					.setPositiveButton("ok", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int whichButton) {
							RFIDActivity.this.finish();
						}
					}).create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bound from the layout; every reset runs on the UI thread because it touches adapters and
	 * views.
	 */
	public void clear(View view) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					scannedlist.clear();
					tagitemlist.clear();
					unknowntemlist.clear();
					notifyLists();

					bluetoothNewDeviceList.clear();
					mAdapterNewDevice.notifyDataSetChanged();

					BTArrayAdapter.clear();
					BTArrayAdapter.notifyDataSetChanged();
					// Unpairs the selected reader through the hidden removeBond call; the finally
					// block resets the reader selection and settings even if that fails.
					try {
						if (!readermacid.equals("")) {
							final BluetoothDevice device = mBtAdapter.getRemoteDevice(readermacid);
							try {
								removeBond(device);
								selected.setText("");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						readermacid = "";
						readermake = "";
						// Setting both bars to 100 fires their listeners, which map to the same 0
						// power and 95 speed written just below.
						powerSeekBar.setProgress(100);
						speedSeekBar.setProgress(100);
						power = 0;
						speed = 95;
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Registers mReceiver for found devices and for the end of discovery, then reads the default
	 * adapter; doBindService decides from that adapter whether it can bind.
	 */
	public void initialize() {
		try {
			startBluetoothService();
			final IntentFilter filterDeviceFound = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			this.registerReceiver(mReceiver, filterDeviceFound);
			final IntentFilter filterDeviceStop = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			this.registerReceiver(mReceiver, filterDeviceStop);
			mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			doBindService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes "start" or any other command; the returned string picks which button onPostExecute
	 * shows, and "error" restores Start.
	 */
	public class ScannerAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			if (result.equalsIgnoreCase("start")) {
				start.setVisibility(View.GONE);
				stop.setVisibility(View.VISIBLE);
			} else if (result.equalsIgnoreCase("stop")) {
				start.setVisibility(View.VISIBLE);
				stop.setVisibility(View.GONE);
			}else{
				start.setVisibility(View.VISIBLE);
				stop.setVisibility(View.GONE);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			list_of_item = "";
		}

		@Override
		protected String doInBackground(final String... params) {

			// Without a reader the task returns "error". A "start" request only starts an idle
			// reader; every other case, including "start" while already scanning, calls stopScan.
			if (reader != null) {
				if (params[0].equals("start") && !reader.isScanning()) {
					try {
						reader.startScan(power, speed);
						return "start";
					} catch (IllegalArgumentException e) {
						// Failures are posted to itemDetectedHandler because this method runs off
						// the UI thread and the toast must be shown on the handler's thread.
						final Message message = new Message();
						message.what = READEREXCEPTION;
						itemDetectedHandler.sendMessage(message);
						return "error";
					} catch (ReaderConnectionException e) {
						final Message message = new Message();
						message.what = READEREXCEPTION;
						itemDetectedHandler.sendMessage(message);
						return "error";
					}
				} else {
					try {
						reader.stopScan();
						return "stop";
					} catch (final ReaderConnectionException e) {
						e.printStackTrace();
						return "error";
					}
				}
			}
			return "error";
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	/**
	 * One click handler for several layout buttons, chosen by view id.
	 */
	public void clickAction(final View view) {
		switch (view.getId()) {
			case R.id.startscan: {
				if (readermacid.equals("") || readermake.equals("")) {
					Toast.makeText(getApplicationContext(), "Please Select Scanner", Toast.LENGTH_LONG).show();
				} else {
					getReader();
				}
				break;
			}
			case R.id.stopscan: {
				new ScannerAsyncTask().execute("stop");
				break;
			}
			case R.id.pair:{
				if (mBtAdapter.isDiscovering()) {
					mBtAdapter.cancelDiscovery();
				}
				// Cancelling first restarts a discovery already running; list() then fills the
				// paired list from bonded devices at once, while new devices arrive later through
				// mReceiver.
				mBtAdapter.startDiscovery();
				list();
				break;
			}
			// Sends the shown tag numbers in ArrayList.toString form, for example tags 12 and 15
			// become "[12, 15]".
			case R.id.btn_ok: {
				String no = "";
				unknowntemlist.toString();
				no = tagitemlist.toString();
				Insert_PScanned(no);
			}
			break;
		}
	}

	/**
	 * Rebuilds deviceMacId from every bonded device and adds each to the paired list; the first
	 * device iterated becomes the reader only while txt_rfid is still empty.
	 */
	private void list() {
		pairedDevices = mBtAdapter.getBondedDevices();

		deviceMacId = new ArrayList<String>();
		for (BluetoothDevice device : pairedDevices) {
			deviceMacId.add(device.getAddress());
			if (txt_rfid.getText().length()==0){
				txt_rfid.setText(device.getName() + "\n" + device.getAddress());
				readermacid = device.getAddress();
				readermake = "irys";
			}

			BTArrayAdapter.add(device.getName() + "\n" + device.getAddress());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * createBond and removeBond call the hidden BluetoothDevice methods of the same name by
	 * reflection and return their boolean result; reflection failures are thrown to the caller.
	 */
	public boolean createBond(final BluetoothDevice btDevice) throws Exception {
		final Class class1 = Class.forName("android.bluetooth.BluetoothDevice");
		final Method createBondMethod = class1.getMethod("createBond");
		final Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	public boolean removeBond(final BluetoothDevice btDevice) throws Exception {
		final Class class1 = Class.forName("android.bluetooth.BluetoothDevice");
		final Method removeBondMethod = class1.getMethod("removeBond");
		final Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	/**
	 * Only devices whose name starts with "HQ" are paired; on success the device becomes the
	 * selected reader and moves from the new-devices list to the paired list.
	 */
	private final AdapterView.OnItemClickListener newdeviceClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> av, final View v, final int position, final long id) {
			v.setBackgroundColor(Color.GRAY);

			// The position indexes bluetoothNewDeviceList directly, which holds because that list
			// backs mAdapterNewDevice.
			final HashMap<String, String> map = bluetoothNewDeviceList.get(position);
			if (map == null) {
				return;
			}
			final String address = map.get("address");
			if (address == null) {
				return;
			}
			// the input is the BT MAC address
			final BluetoothDevice device = mBtAdapter.getRemoteDevice(address);
			try {
				if (device.getName().startsWith("HQ")) {
					if (createBond(device)) {
						final HashMap m = new HashMap();
						m.put("name", device.getName());
						m.put("summary", device.getAddress());
						m.put("address", device.getAddress());
						readermake = "irys";
						readermacid = device.getAddress();
						selected.setText( ""+ readermacid);
						BTArrayAdapter.add(device.getName() + "\n" + device.getAddress());
						BTArrayAdapter.setNotifyOnChange(true);
						bluetoothNewDeviceList.remove(position);
						mAdapterNewDevice.notifyDataSetChanged();
					} else {
						Toast.makeText(RFIDActivity.this, "Unable to pair with the device or already paired", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(RFIDActivity.this, "Please select a valid Irys RFID Scanner", Toast.LENGTH_LONG).show();
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Collects devices found during discovery that are not yet bonded, keyed by MAC address so
	 * each appears once.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					if (bluetoothNewDeviceList.size() < 1) {
						final HashMap m = new HashMap();
						m.put("name", device.getName());
						m.put("summary", device.getAddress());
						m.put("address", device.getAddress());
						bluetoothNewDeviceList.add(m);
						mAdapterNewDevice.notifyDataSetChanged();
					} else {
						// Linear search for a row with the same address; a device reported three
						// times during one discovery still yields a single row.
						boolean flag1 = true;
						for (int i = 0; i < bluetoothNewDeviceList.size(); i++) {
							HashMap p = new HashMap();
							p = bluetoothNewDeviceList.get(i);
							if (device.getAddress().equals(p.get("address"))) {
								flag1 = false;
							}
						}
						if (flag1 == true) {
							final HashMap m = new HashMap();
							m.put("name", device.getName());
							m.put("summary", device.getAddress());
							m.put("address", device.getAddress());
							bluetoothNewDeviceList.add(m);
							mAdapterNewDevice.notifyDataSetChanged();
						}
					}
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				// Hides the title progress indicator when discovery ends.
				setProgressBarIndeterminateVisibility(false);
				System.out.println("excetion in discovery finished " + action);
			}
		}
	};

	/**
	 * Starts the connector service on its own, so it keeps running apart from the binding done in
	 * doBindService.
	 */
	public void startBluetoothService() {
		System.out.println("in bluetooth service");
		final Intent intent_tag = new Intent(RFIDActivity.this, AndroidBluetoothConnector.class);
		startService(intent_tag);
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		private final String TAG = ServiceConnection.class.getName();

		public void onServiceConnected(final ComponentName className, final IBinder binder) {
		}

		public void onServiceDisconnected(final ComponentName className) {
			System.out.println("connected");
		}
	};

	void doBindService() {
		// Without an adapter nothing is bound and mIsBound stays false.
		if (mBtAdapter == null) {
			Toast.makeText(this.getApplicationContext(), "No Bluetooth service on the given device", Toast.LENGTH_SHORT).show();
		} else if (!mBtAdapter.isEnabled()) {
			// Asks the user to turn Bluetooth on but binds at once without waiting for the answer.
			final Intent turnOnIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(turnOnIntent, 0xbeef);
			Toast.makeText(this.getApplicationContext(), "Bluetooth service not started on the given device", Toast.LENGTH_SHORT).show();
			bindService(new Intent(this, AndroidBluetoothConnector.class),
					serviceConnection, Context.BIND_AUTO_CREATE);
			System.out.println("in do bind service");
			mIsBound = true;
		} else {
			bindService(new Intent(this, AndroidBluetoothConnector.class),
					serviceConnection, Context.BIND_AUTO_CREATE);
			System.out.println("in do bind servic.....e");
			mIsBound = true;
		}
	}

	void doUnbindService() {
		try {
			// mIsBound keeps a second call from unbinding twice; the service is stopped as well
			// because startBluetoothService started it.
			if (mIsBound) {
				unbindService(serviceConnection);
				stopService(new Intent(this, AndroidBluetoothConnector.class));
				mIsBound = false;
			}
		} catch (final RuntimeException e) {
			Log.e("Test", "Exception in  doUnbindService  SmartManuActivity " + e.getMessage());
			e.printStackTrace();
		} catch (final Exception e) {
			Log.e("Test", "Exception in  doUnbindService  SmartManuActivity " + e.getMessage());
			e.printStackTrace();
		}
	}

	public void loadPowerAdjuster() {
		powerSeekBar = (SeekBar) findViewById(R.id.powerSeekBar);
		powerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(final SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(final SeekBar seekBar) {
			}

			// Maps 0 to 100 progress onto six power levels: 35 falls in 21 to 40 and gives -24,
			// while 0 alone gives -30. ScannerAsyncTask reads power when a scan starts, so a
			// change applies to the next start.
			@Override
			public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
				if (progress == 0) {
					power = -30; // lowest
				} else if (progress <= 20) {
					power = -28;
				} else if (progress > 20 && progress <= 40) {
					power = -24;
				} else if (progress > 40 && progress <= 60) {
					power = -18;
				} else if (progress > 60 && progress <= 80) {
					power = -12;
				} else if (progress > 80 && progress <= 100) {
					power = 0; // max
				}
			}
		});

	}

	/**
	 * Adds a change listener to the speed seek bar that maps its progress to the scan speed
	 */
	public void speedAdjuster() {

		speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(final SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(final SeekBar seekBar) {
			}

			// Same bands as power: progress 70 falls in 61 to 80 and gives speed 72; 0 alone gives
			// 25.
			@Override
			public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
				if (progress == 0) {
					speed = 25; // lowest
				} else if (progress <= 20) {
					speed = 32;
				} else if (progress > 20 && progress <= 40) {
					speed = 40;
				} else if (progress > 40 && progress <= 60) {
					speed = 48;
				} else if (progress > 60 && progress <= 80) {
					speed = 72;
				} else if (progress > 80 && progress <= 100) {
					speed = 95; // max
				}
			}
		});
	}

	/**
	 * Reads each two hex digits as one character and drops zero characters, so "410042" gives
	 * "AB"; an odd trailing digit is ignored and a non-hex pair throws NumberFormatException.
	 */
	public String convertHexToString(final String data) {
		final StringBuilder output = new StringBuilder();
		for (int i = 0; i < data.length() - 1; i += 2) {
			final String str = data.substring(i, i + 2);
			final char ch = (char) Integer.parseInt(str, 16);
			if (ch != '\0') {
				output.append(ch);
			}
		}
		return output.toString();
	}

	/**
	 * item is the key for duplicate suppression and data the value matched against the reference
	 * lists; an item already accepted returns at once, and the list work runs on the UI thread.
	 */
	public void handleData(final String item, final String data) {

		final String readerson = convertHexToString(item);
		if (!scannedlist.contains(item)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// In "tag" mode data is compared to tag numbers directly; otherwise it is
					// found in array_rfid and the tag number at the same index is shown.
					if(tagverification.equals("tag")){
						if(array_tagno.contains(data)){
							scannedlist.add(item);
							tagitemlist.add(data);
							notifyLists();
						}else if(!unknowntemlist.contains(data)){
							unknowntemlist.add(data);
							notifyLists();
						}

					}else{
						if(array_rfid.contains(data)){
							int position  = array_rfid.indexOf(data);
							String tagno = array_tagno.get(position);
							scannedlist.add(item);
							tagitemlist.add(tagno);
							notifyLists();
						}else if(!unknowntemlist.contains(data)){
							unknowntemlist.add(data);
							notifyLists();
						}
					}

					// For example 3 accepted items and 2 unknown values show "Total : 5".
					int itemnumber = scannedlist.size();
					int count = unknowntemlist.size();
					totalscanned = itemnumber+count;
					txt_total.setText("Total : " +totalscanned );

				}
			});
		}
	}

	/**
	 * Refreshes all three adapters after any change to the backing lists.
	 */
	private void notifyLists() {
		for (ListView list : new ListView[]{itemlist, taglist, unknownlist}) {
			((ArrayAdapter) list.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Posts READEROFF so the buttons are reset on the handler's thread rather than the caller's.
	 */
	public void handleError(final String errMsg) {
		final Message message = new Message();
		message.what = READEROFF;
		itemDetectedHandler.sendMessage(message);
	}

	/**
	 * Built without a Looper argument, so it runs on the thread that creates the activity, the
	 * main thread, where toasts and view changes belong.
	 */
	private final Handler itemDetectedHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case READEROFF: {
					onReaderOff();
					break;
				}
				// No break follows, but it is the last case so nothing else runs.
				case READEREXCEPTION: {
					Toast.makeText(getApplicationContext() ,"Could not connect to reader. PLease check the reader parameters in Configuration and try again", Toast.LENGTH_SHORT).show();
				}
			}
		}

		private void onReaderOff() {
			try {
				Toast.makeText(getApplicationContext(), "Reader stopped scanning. Please check reader connectivity", Toast.LENGTH_SHORT ).show();
				stop.setVisibility(View.GONE);
				start.setVisibility(View.VISIBLE);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	};


	/**
	 * Posts the accepted tag numbers with the user's mobile number and app type; ECAT_TYPE "2"
	 * sends to a URL built from the stored ip, any other type to WebServices.INSERT_SCANNED_LIST.
	 */
	private void Insert_PScanned(final String no) {
		String urlpath = WebServices.INSERT_SCANNED_LIST;
		String ecate = pref.getString("ECAT_TYPE","");
		if(ecate.equals("2")){
			urlpath = "http://" + pref.getString("ip", "")+ "/bsgj/insert_pscannlist.php";
		}
		final String url = urlpath;
		pdialog = new ProgressDialog(this);
		pdialog.setCancelable(true);
		pdialog.setMessage("Loading...");
		pdialog.setIndeterminate(false);
		pdialog.show();

		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				pdialog.dismiss();
				try {
					JSONObject object = new JSONObject(response);
					String s = object.getString("message");

					// Success values "1" and "2" both leave the screen; any other value shows the
					// server message. A missing key throws JSONException and shows a toast.
					if (object.getString("success").equals("1")) {
						onBackPressed();
					} else if (object.getString("success").equals("2")) {
						onBackPressed();
					} else {
						Comserv cm = new Comserv();
						cm.UserAlert(RFIDActivity.this, s, "Scanned");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(RFIDActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pdialog.dismiss();
				Comserv cm = new Comserv();
				cm.UserAlert(RFIDActivity.this, error.getMessage(), "Error!!!");

			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
                map.put("tgno", no );
                map.put("mobile", mobilenew);
				String ecate = pref.getString("ECAT_TYPE","");
				map.put("apptype", ecate);

				// Type "1" also sends the stored database connection values and ftppath; type "2"
				// sends only ftppath.
				if(ecate.equals("1")){
	                String ip = pref.getString("ip", "");
	                String db = pref.getString("db", "");
	                String username = pref.getString("ipusername", "");
	                String password = pref.getString("pswd", "");
	                String ftppath = pref.getString("ftppath","");

	                map.put("ip", ip);
	                map.put("ipusername", username);
	                map.put("password", password);
	                map.put("dbname", db);
	                map.put("ftppath", ftppath);
				} else if(ecate.equals("2")){
					String path = pref.getString("ftppath", "");
					map.put("ftppath", path);
				}
				return map;

			}

		};
		RequestQueue requestQueue = Volley.newRequestQueue(RFIDActivity.this);
		// 20000 ms timeout, one retry and multiplier 1.0: the retry gets 20000 + 20000 * 1.0 =
		// 40000 ms before the error listener runs.
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		requestQueue.add(strReq);

	}

	/**
	 * Loads reference pairs of tag number and RFID into array_tagno and array_rfid; URL and
	 * parameters follow the same rules as Insert_PScanned, with an empty mobile value.
	 */
	private void Get_tag(){
		String urlpath = WebServices.GET_TAGNO;

		String ecate = pref.getString("ECAT_TYPE","");
		if(ecate.equals("2")){
			urlpath = "http://" + pref.getString("ip", "")+ "/bsgj/get_tag.php";
		}

		final String url = urlpath;


		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jObj = new JSONObject(response);


					JSONArray array = jObj.getJSONArray("tgnolist");
					// Each entry needs both "tgno" and "rfid"; a missing key ends the loop with a
					// JSONException, keeping the pairs already added.
					if (array.length() == 0) {
						Toast.makeText(RFIDActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
					} else {
						for (int i = 0; i < array.length(); i++) {
							JSONObject jObj1 = array.getJSONObject(i);
							array_tagno.add(jObj1.getString("tgno"));
							array_rfid.add(jObj1.getString("rfid"));
						}
					}

					}catch (JSONException e){
						e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Comserv cm = new Comserv();
				cm.UserAlert(RFIDActivity.this, error.getMessage(), "Error!!!");
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("mobile", "");
				String ecate = pref.getString("ECAT_TYPE","");
				map.put("apptype", ecate);

				if(ecate.equals("1")){
	                String ip = pref.getString("ip", "");
	                String db = pref.getString("db", "");
	                String username = pref.getString("ipusername", "");
	                String password = pref.getString("pswd", "");
	                String ftppath = pref.getString("ftppath","");

	                map.put("ip", ip);
	                map.put("ipusername", username);
	                map.put("password", password);
	                map.put("dbname", db);
	                map.put("ftppath", ftppath);
				} else if(ecate.equals("2")){
					String path = pref.getString("ftppath", "");
					map.put("ftppath", path);
				}
				return map;

			}

		};

		RequestQueue requestQueue = Volley.newRequestQueue(RFIDActivity.this);
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		requestQueue.add(strReq);

	}
}
