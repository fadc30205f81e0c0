/*
 * Drives an RFID reader over LLRP through an LTK connector that calls back into messageReceived
 * for each incoming message. startScan and writeToTag share one setup sequence: connect, delete
 * all ROSpecs, optionally send custom extensions, apply the reader config, add and enable an
 * ROSpec. Scanning then starts the ROSpec and passes each newly seen EPC to the enabled listeners,
 * using scannedData to skip repeats. Writing instead installs a write AccessSpec, starts the
 * ROSpec and waits on a helper thread until messageReceived stores a result in writeResult. The
 * stopped and writing flags decide which branch of messageReceived handles a report; the protected
 * message getters return null here and must be overridden for setup to succeed.
 */
package com.melvavan.nconnect.llrp;

import com.melvavan.nconnect.AbstractRfidReader;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.generated.enumerations.AccessReportTriggerType;
import org.llrp.ltk.generated.enumerations.AccessSpecState;
import org.llrp.ltk.generated.enumerations.AccessSpecStopTriggerType;
import org.llrp.ltk.generated.enumerations.AirProtocols;
import org.llrp.ltk.generated.enumerations.GetReaderConfigRequestedData;
import org.llrp.ltk.generated.enumerations.StatusCode;
import org.llrp.ltk.generated.interfaces.AccessCommandOpSpec;
import org.llrp.ltk.generated.messages.ADD_ACCESSSPEC;
import org.llrp.ltk.generated.messages.ADD_ACCESSSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.ADD_ROSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.DELETE_ACCESSSPEC;
import org.llrp.ltk.generated.messages.DELETE_ACCESSSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.DELETE_ROSPEC;
import org.llrp.ltk.generated.messages.DELETE_ROSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.DISABLE_ROSPEC;
import org.llrp.ltk.generated.messages.DISABLE_ROSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.ENABLE_ACCESSSPEC;
import org.llrp.ltk.generated.messages.ENABLE_ACCESSSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.ENABLE_ROSPEC;
import org.llrp.ltk.generated.messages.ENABLE_ROSPEC_RESPONSE;
import org.llrp.ltk.generated.messages.GET_READER_CONFIG;
import org.llrp.ltk.generated.messages.READER_EVENT_NOTIFICATION;
import org.llrp.ltk.generated.messages.RO_ACCESS_REPORT;
import org.llrp.ltk.generated.messages.SET_READER_CONFIG_RESPONSE;
import org.llrp.ltk.generated.messages.START_ROSPEC;
import org.llrp.ltk.generated.messages.START_ROSPEC_RESPONSE;
import org.llrp.ltk.generated.parameters.AccessCommand;
import org.llrp.ltk.generated.parameters.AccessReportSpec;
import org.llrp.ltk.generated.parameters.AccessSpec;
import org.llrp.ltk.generated.parameters.AccessSpecStopTrigger;
import org.llrp.ltk.generated.parameters.C1G2Read;
import org.llrp.ltk.generated.parameters.C1G2TagSpec;
import org.llrp.ltk.generated.parameters.C1G2TargetTag;
import org.llrp.ltk.generated.parameters.C1G2WriteOpSpecResult;
import org.llrp.ltk.generated.parameters.EPCData;
import org.llrp.ltk.generated.parameters.EPC_96;
import org.llrp.ltk.generated.parameters.TagReportData;
import org.llrp.ltk.net.LLRPConnectionAttemptFailedException;
import org.llrp.ltk.net.LLRPConnector;
import org.llrp.ltk.net.LLRPEndpoint;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BitArray_HEX;
import org.llrp.ltk.types.LLRPMessage;
import org.llrp.ltk.types.TwoBitField;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

/**
 * Registered as its own LLRP endpoint in the constructor; run() only drains dataQueue while
 * stopped is false.
 */
public class LlrpRfidReader extends AbstractRfidReader implements LLRPEndpoint, Runnable {

	/**
	 * Status name compared through new StatusCode(SUCCESS_CODE) after every transact that checks
	 * its reply.
	 */
	protected final static String SUCCESS_CODE = "M_Success";
	/**
	 * The no-argument enableAccessSpec enables this ID, so a write spec from
	 * getAccessSpecForWriting is only enabled by startWriting when it is added under this same ID.
	 */
	public final static int ACCESS_SPEC_ID = 1313; 
	private final static int MAX_INACTIVITY_PERIOD = 1;
	/**
	 * 24 hex digits each, 96 bits, used by buildTagSpec as the target tag data and its mask.
	 */
	private static final String TARGET_USER_DATA = "000000000000000000000000";
	private static final String TAG_MASK = "000000000000000000000000";
	/**
	 * ID under which addAccessSpecForReading adds its spec and enableAccessSpecForReading enables
	 * it.
	 */
	private static final int READ_ACCESSSPEC_ID = 444;
	private static final int READ_OPSPEC_ID = 1212;

	/**
	 * ENABLE, START and DISABLE_ROSPEC all address this ID, so the ROSpec built by
	 * getAddRoSpecMessage has to carry it; static and non-final, so every instance shares one
	 * value.
	 */
	protected static int RO_SPEC_ID = 1;

	/**
	 * Reply timeout for every transact except START_ROSPEC, and also the write-wait limit in
	 * WriteProcessorThread.
	 */
	protected static final long TIMEOUT_MS = 20000;

	/**
	 * Halved to 10000 ms and used only as the START_ROSPEC reply timeout.
	 */
	private static final long TWENTY_SECONDS = 20000;

	private int power = 87;
	private String host;
	private int inActivityPeriod = 0;

	/*
	 * Private Vars
	 */
	private Object stopProcessMonitor = new Object();
	/**
	 * Bounded to 1000 entries; run() takes entries from it through dispatchScannedDataFromQueue.
	 */
	private BlockingQueue<String> dataQueue = new ArrayBlockingQueue<String>(1000);
	private Thread postProcessorThread;
	private Thread dataProcessor;
	/**
	 * EPCs already passed to listeners in the current scan; created by startScan, cleared by
	 * stopScan, and searched linearly by contains for each report.
	 */
	private ArrayList<String> scannedData;
	/**
	 * Starts true; startScanning sets it false and stopScan sets it true again, which switches
	 * messageReceived between its scanning and non-scanning branches.
	 */
	private boolean stopped = true;
	/**
	 * Set by startWriting; when stopped is true it routes access reports to processWriteResult.
	 */
	private boolean writing = false;

	/**
	 * Stays -10 until a write report arrives; then holds the negated write op result.
	 */
	public volatile Integer writeResult = -10;

	/*
	 * LTK-Java (llrp)
	 */
	protected LLRPConnector reader;


	/*
	 * Protected Methods
	 */
	protected LlrpRfidReader(String host) throws ReaderConnectionException {
		this.host = host;

		// The connector is bound to this object but not opened here; connect, startScan and
		// writeToTag open it.
		reader = new LLRPConnector();
		reader.setHost(host);
		reader.setEndpoint(this);
	}

	/**
	 * Builds the AccessSpec around the given op specs, sends ADD_ACCESSSPEC and turns any
	 * non-success status into a ReaderConnectionException.
	 */
	private void addAccessSpec(int accessSpecId, List<AccessCommandOpSpec> opSpecList) throws ReaderConnectionException, TimeoutException {
		AccessSpec accessSpec = buildAccessSpec(accessSpecId, opSpecList);

		ADD_ACCESSSPEC addAccessSpecMsg = new ADD_ACCESSSPEC();

		addAccessSpecMsg.setAccessSpec(accessSpec);
		ADD_ACCESSSPEC_RESPONSE addAccessSpecResponse = (ADD_ACCESSSPEC_RESPONSE) reader.transact(addAccessSpecMsg, TIMEOUT_MS);
		StatusCode status = addAccessSpecResponse.getLLRPStatus().getStatusCode();
		if(!status.equals(new StatusCode(SUCCESS_CODE))) {
			throw new ReaderConnectionException("Error Adding Access Spec: " + status);
		}
	}


	/**
	 * Wraps one C1G2Read op spec in a list and adds it under READ_ACCESSSPEC_ID (444).
	 */
	private void addAccessSpecForReading(int accessSpecId) throws ReaderConnectionException, TimeoutException {
		C1G2Read readOpSpec = buildReadOpSpec();

		List<AccessCommandOpSpec> opSpecList = new ArrayList<>();
		opSpecList.add(readOpSpec);

		addAccessSpec(READ_ACCESSSPEC_ID, opSpecList);
	}

	/**
	 * A null message, which the base getAccessSpecForWriting returns, fails before anything is
	 * sent; a non-success reply puts the status name in the exception text.
	 */
	private void addAccessSpecForWriting(LLRPMessage addAccessSpecMsg) throws TimeoutException, IOException {
		if (addAccessSpecMsg == null){
			throw new IOException("Unable to write to tag");
		}

		ADD_ACCESSSPEC_RESPONSE addAccessSpecResponse = (ADD_ACCESSSPEC_RESPONSE) reader.transact(addAccessSpecMsg, TIMEOUT_MS);

		if (!addAccessSpecResponse.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))){
			throw new IOException("Unable to write to tag: " +addAccessSpecResponse.getLLRPStatus().getName());
		}
	}

	/**
	 * Same pattern as setReaderConfig: null message or non-success status both end in IOException.
	 */
	private void addRoSpec(LLRPMessage addRoSpecMsg) throws TimeoutException, IOException, InvalidLLRPMessageException {
		if (addRoSpecMsg == null){
			throw new IOException("Unable to configure reader");
		}
		ADD_ROSPEC_RESPONSE addRoSpecResponse = (ADD_ROSPEC_RESPONSE) reader.transact(addRoSpecMsg, TIMEOUT_MS);

		if (!addRoSpecResponse.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))){
			throw new IOException("Unable to configure reader");
		}

	}

	/**
	 * Pairs the single C1G2 target filter from buildTagSpec with the caller's op specs.
	 */
	private AccessCommand buildAccessCommand(List<AccessCommandOpSpec> opSpecList) {
		AccessCommand accessCommand = new AccessCommand();
		{
			accessCommand.setAirProtocolTagSpec(buildTagSpec());
			accessCommand.setAccessCommandOpSpecList(opSpecList);
		}

		return accessCommand;
	}

	/*
	 * PRIVATE METHODS
	 * */
	private AccessSpec buildAccessSpec(int accessSpecId, List<AccessCommandOpSpec> opSpecList) {
		// The spec is created Disabled, so it only runs after an ENABLE_ACCESSSPEC for its ID.
		AccessSpec accessSpec = new AccessSpec();
		{
			accessSpec.setAccessSpecID(new UnsignedInteger(accessSpecId));
			accessSpec.setROSpecID(new UnsignedInteger(0));
			accessSpec.setAntennaID(new UnsignedShort(0)); // means any antenna
			accessSpec.setProtocolID(new AirProtocols(AirProtocols.EPCGlobalClass1Gen2));
			accessSpec.setCurrentState(new AccessSpecState(AccessSpecState.Disabled));
			accessSpec.setAccessSpecStopTrigger(buildAccessStopTrigger());
			accessSpec.setAccessCommand(buildAccessCommand(opSpecList));

			AccessReportSpec accessReportSpec = new AccessReportSpec();
			{
				accessReportSpec.setAccessReportTrigger(new AccessReportTriggerType(0));
			}
		}

		return accessSpec;
	}

	private AccessSpecStopTrigger buildAccessStopTrigger() {
		AccessSpecStopTrigger accessSpecStopTrigger = new AccessSpecStopTrigger();
		{
			accessSpecStopTrigger.setAccessSpecStopTrigger( new AccessSpecStopTriggerType(AccessSpecStopTriggerType.Operation_Count));
			accessSpecStopTrigger.setOperationCountValue( new UnsignedShort(0) );
		}

		return accessSpecStopTrigger;
	}

	/**
	 * Requests two 16-bit words, 32 bits, from word 0 of the bank chosen by the two-bit field set
	 * below.
	 */
	private C1G2Read buildReadOpSpec() {
		C1G2Read readOpSpec = new C1G2Read();
		{
			readOpSpec.setOpSpecID( new UnsignedShort(READ_OPSPEC_ID) );
			readOpSpec.setAccessPassword(new UnsignedInteger(0)); // No Access Password
			TwoBitField targetMemoryBank = new TwoBitField();
			targetMemoryBank.clear(1);
			targetMemoryBank.set(0);
			readOpSpec.setMB(targetMemoryBank);
			readOpSpec.setWordPointer(new UnsignedShort(0)); // Read from the Beginning of the Bank
			readOpSpec.setWordCount(new UnsignedShort(2));
		}

		return readOpSpec;
	}


	/**
	 * One C1G2 target entry with Match set to 1, pointer 0, and mask and data both taken from the
	 * 96-bit constants; its bank bits are set the opposite way from the read op's.
	 */
	private C1G2TagSpec buildTagSpec() {
		C1G2TagSpec targetTagSpec = new C1G2TagSpec();
		{
			C1G2TargetTag targetTagSpecData = new C1G2TargetTag();
			{
				targetTagSpecData.setMatch(new Bit(1));


				TwoBitField targetMemoryBank = new TwoBitField();
				targetMemoryBank.clear(0);
				targetMemoryBank.set(1);
				targetTagSpecData.setMB(targetMemoryBank);


				targetTagSpecData.setPointer(new UnsignedShort(0));
				targetTagSpecData.setTagMask(new BitArray_HEX(TAG_MASK));
				targetTagSpecData.setTagData(new BitArray_HEX(TARGET_USER_DATA));

				List<C1G2TargetTag> targetTagSpecList = new ArrayList<>();
				targetTagSpecList.add(targetTagSpecData);

				targetTagSpec.setC1G2TargetTagList(targetTagSpecList);
			}

		}

		return targetTagSpec;
	}

	/**
	 * Access spec ID 0 addresses every AccessSpec; the reply is not checked and any exception is
	 * printed and dropped, so startWriting carries on even if this fails.
	 */
	private void deleteAccessSpecs() {
		DELETE_ACCESSSPEC deleteAccessSpecMessage = new DELETE_ACCESSSPEC();
		deleteAccessSpecMessage.setAccessSpecID(new UnsignedInteger(0)); // Delete All Access Spec

		DELETE_ACCESSSPEC_RESPONSE response;
		try {
			response = (DELETE_ACCESSSPEC_RESPONSE) reader.transact(deleteAccessSpecMessage, TIMEOUT_MS);
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}

	/**
	 * ROSpec ID 0 addresses every ROSpec; runs first in initializeScanning to clear what the
	 * reader already holds and again in stopScan.
	 */
	private void deleteRoSpec() throws TimeoutException, InvalidLLRPMessageException, IOException {
		DELETE_ROSPEC del = new DELETE_ROSPEC();
		del.setROSpecID(new UnsignedInteger(0));

		DELETE_ROSPEC_RESPONSE response = (DELETE_ROSPEC_RESPONSE) reader.transact(del, TIMEOUT_MS);

		// check for success
		if (!response.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))){
			throw new IOException("Unable to delete config: " + response.getLLRPStatus().getErrorDescription());
		}
	}

	/**
	 * Addresses RO_SPEC_ID; a non-success reply prints a marker and throws IOException.
	 */
	private void disableRoSpec() throws TimeoutException, InvalidLLRPMessageException, IOException {
		DISABLE_ROSPEC releaseRoSpecMessage = new DISABLE_ROSPEC();
		releaseRoSpecMessage.setROSpecID(new UnsignedInteger(RO_SPEC_ID));

		DISABLE_ROSPEC_RESPONSE response = (DISABLE_ROSPEC_RESPONSE) reader.transact(
				releaseRoSpecMessage, TIMEOUT_MS);
		if (!response.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))){
			System.out.println("5");
			throw new IOException("Unable to stop reader: " + response.getLLRPStatus().getErrorDescription());
		}

	}

	/**
	 * Used to dispatch scanned data from queue
	 */
	private void dispatchScannedData(String tag) {
		// Every enabled listener gets the tag with 0 for both numeric arguments.
		for (RfidEventListener l : this.listeners) {
			if(l.isEnabled()) {
				l.handleData(tag, 0, 0);
			}
		}
	}

	/**
	 * The 100 ms poll timeout lets run() recheck stopped at least that often; a timeout returns
	 * null and dispatches nothing, and an interrupt is dropped.
	 */
	private void dispatchScannedDataFromQueue() {
		String tag;
		try {
			synchronized(this.dataQueue) {
				tag = this.dataQueue.poll(100, TimeUnit.MILLISECONDS);
			}
			if (tag == null) return;
			this.dispatchScannedData(tag);
		} catch (InterruptedException ignore) {}
	}

	/**
	 * Used by startWriting: enables ACCESS_SPEC_ID and throws IOException on a non-success reply.
	 */
	private void enableAccessSpec() throws TimeoutException, IOException {
		ENABLE_ACCESSSPEC enableAccesSpcMsg = new ENABLE_ACCESSSPEC();
		enableAccesSpcMsg.setAccessSpecID(new UnsignedInteger(ACCESS_SPEC_ID));

		ENABLE_ACCESSSPEC_RESPONSE response = (ENABLE_ACCESSSPEC_RESPONSE) reader.transact(enableAccesSpcMsg, TIMEOUT_MS);


		// check for success
		if (!response.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))){
			throw new IOException("Unable to enable config: " + response.getLLRPStatus().getErrorDescription());
		}
	}

	/**
	 * Unlike the overload above, the reply status is not checked and exceptions are only printed.
	 */
	private void enableAccessSpec(int accessSpecId) {
		ENABLE_ACCESSSPEC enableAccessSpc = new ENABLE_ACCESSSPEC();
		enableAccessSpc.setAccessSpecID(new UnsignedInteger(accessSpecId));

		ENABLE_ACCESSSPEC_RESPONSE response;
		try {
			response = (ENABLE_ACCESSSPEC_RESPONSE) reader.transact(enableAccessSpc, TIMEOUT_MS);
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}

	/**
	 * Always enables READ_ACCESSSPEC_ID, whatever ID is passed.
	 */
	private void enableAccessSpecForReading(int accessSpecId) {
		enableAccessSpec(READ_ACCESSSPEC_ID);

	}

	/**
	 * send does not wait for a reply, so no status is checked for the extension message.
	 */
	private void enableCustomExtensions(LLRPMessage customExtensionsMessage ){
		reader.send(customExtensionsMessage);
	}

	private void enableRoSpec() throws TimeoutException, InvalidLLRPMessageException, IOException {
		ENABLE_ROSPEC enable = new ENABLE_ROSPEC();
		enable.setROSpecID(new UnsignedInteger(RO_SPEC_ID));

		ENABLE_ROSPEC_RESPONSE response = (ENABLE_ROSPEC_RESPONSE) reader.transact(
				enable, TIMEOUT_MS);
		if (!response.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))){
			throw new IOException("Unable to enable config");
		}

	}

	/**
	 * Order: delete ROSpecs, extensions if enabled, SET_READER_CONFIG, ADD_ROSPEC, ENABLE_ROSPEC;
	 * every failure throws, so true is returned only after all steps succeed.
	 */
	private boolean initializeScanning() throws ReaderConnectionException, TimeoutException, InvalidLLRPMessageException, IOException {
		deleteRoSpec();
		if(enableCustomExtenstions()) {
			enableCustomExtensions(getCustomExtenstionsMessage());
		}
		setReaderConfig(getReaderConfigMessage());	
		addRoSpec(getAddRoSpecMessage());
		enableRoSpec();
		return true;
	}

	/**
	 * Only the first tag's first op result is read and cast to a write result, then negated:
	 * reader code 0 stores 0, code 3 stores -3. Empty lists leave writeResult at -10, so the wait
	 * continues.
	 */
	private void processWriteResult(List<TagReportData> tags) {

		if(tags.size() > 0) {
			TagReportData tag = tags.get(0);
			if(tag.getAccessCommandOpSpecResultList().size() > 0) {
				writeResult = -((C1G2WriteOpSpecResult) tag.getAccessCommandOpSpecResultList().get(0)).getResult().toInteger();
			}

		}
	}

	/**
	 * A null config message, the base class default, fails here before any traffic.
	 */
	private void setReaderConfig(LLRPMessage setReaderConfigMsg) throws TimeoutException, InvalidLLRPMessageException, IOException {

		if (setReaderConfigMsg == null){
			throw new IOException("Unable to configure reader");
		}

		SET_READER_CONFIG_RESPONSE response = 
				(SET_READER_CONFIG_RESPONSE)reader.transact(setReaderConfigMsg, TIMEOUT_MS);

		if (!response.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))){
			System.out.println("Error in setting reader config: " + response.getLLRPStatus().getErrorDescription());
			throw new IOException("Unable to configure reader : " + response.getLLRPStatus().getStatusCode());
		}

	}

	/**
	 * Uses a 10000 ms reply timeout instead of TIMEOUT_MS.
	 */
	private void startRoSpec() throws TimeoutException, InvalidLLRPMessageException, IOException {
		START_ROSPEC start = new START_ROSPEC();
		start.setROSpecID(new UnsignedInteger(RO_SPEC_ID));

		START_ROSPEC_RESPONSE response = (START_ROSPEC_RESPONSE) reader.transact(start, TWENTY_SECONDS / 2);

		if (!response.getLLRPStatus().getStatusCode().equals(new StatusCode(SUCCESS_CODE))){
			throw new IOException("Unable to start reader");
		}
	}

	/**
	 * stopped is cleared before START_ROSPEC so reports arriving right after the start already
	 * take the scanning branch; scanning is flagged only after the start succeeds.
	 */
	private void startScanning() throws TimeoutException, InvalidLLRPMessageException, IOException {
		stopped = false;
		startRoSpec();
		setScanning(true);
	}

	/**
	 * Clears all AccessSpecs, adds the subclass write spec, enables ACCESS_SPEC_ID, and sets
	 * writing before START_ROSPEC so the first report is treated as the write result.
	 */
	private boolean startWriting(String dataToWrite) throws TimeoutException, InvalidLLRPMessageException, IOException, ReaderConnectionException {
		deleteAccessSpecs();
		this.addAccessSpecForWriting(getAccessSpecForWriting(dataToWrite));
		this.enableAccessSpec();
		this.writing = true;
		startRoSpec();
		return true;
	}

	/*
	 * Override Methods
	 */
	@Override
	public Boolean connect(){
		// Only a failed connection attempt returns false; other exceptions propagate.
		try {
			System.out.println("Inside connect");
			reader.connect();
			super.setConnected(true);
		} catch (LLRPConnectionAttemptFailedException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public Boolean disconnect() {
		reader.disconnect();
		super.setConnected(false);
		return true;
	}

	@Override
	public Boolean dislink() throws IOException, ReaderConnectionException {
		return false;
	}

	/**
	 * Hook that returns false here, so initializeScanning skips the custom-extensions step.
	 */
	protected Boolean enableCustomExtenstions() {
		return false;
	}

	@Override
	public void errorOccured(String message) {

	}

	/**
	 * Hook returning null here, which makes addAccessSpecForWriting throw IOException.
	 */
	protected LLRPMessage getAccessSpecForWriting(String dataToWrite) throws ReaderConnectionException {
		return null;
	}


	/**
	 * Hook returning null here, which makes addRoSpec throw IOException.
	 */
	protected LLRPMessage getAddRoSpecMessage() throws ReaderConnectionException {
		return null;
	}


	@Override
	public int getBatteryLevel() {
		return 0;
	}

	/**
	 * Called only when enableCustomExtenstions returns true.
	 */
	protected LLRPMessage getCustomExtenstionsMessage() {
		return null;
	}

	/**
	 * Handles EPC_96 and EPCData; any other EPC parameter yields "", which scanning then treats as
	 * one more EPC.
	 */
	protected String getEPCString(TagReportData tag){

		if (tag.getEPCParameter() instanceof EPC_96) {

			EPC_96 epc = (EPC_96) tag.getEPCParameter();
			return epc.getEPC().toString();

		} else if (tag.getEPCParameter() instanceof EPCData) {


			EPCData epc = (EPCData) tag.getEPCParameter();
			return epc.getEPC().toString();

		} 
		return "";
	}

	@Override
	public String getHostName() {
		return host;
	}

	@Override
	public int getPower() {
		return power;
	}

	/**
	 * Hook returning null here, which makes setReaderConfig throw IOException.
	 */
	protected LLRPMessage getReaderConfigMessage() throws ReaderConnectionException{
		return null;
	}

	@Override
	public Boolean link() throws ReaderConnectionException {
		return false;
	}

	/**
	 * Any exception in these branches is printed and dropped by the outer catch, so callback
	 * errors never reach callers.
	 */
	@Override
	public void messageReceived(LLRPMessage message) {
		try {
			// Scanning branch: only the first tag of each report is used, and an empty tag list
			// throws into the outer catch.
			if (!this.stopped && message instanceof RO_ACCESS_REPORT) {    	
				inActivityPeriod = 0;
				RO_ACCESS_REPORT msg = (RO_ACCESS_REPORT) message;
				List<TagReportData> tags = msg.getTagReportDataList();
				TagReportData tag = tags.get(0);
				String tagEPC = this.getEPCString(tag);

				if (!this.scannedData.contains(tagEPC)) {
					this.scannedData.add(tagEPC);
					for (RfidEventListener l : this.listeners) {
						if(l.isEnabled()) {
							l.handleData(tagEPC, 0, 0);
						}
					}
				}
			} else if (this.writing && message instanceof RO_ACCESS_REPORT){
				this.processWriteResult(((RO_ACCESS_REPORT) message).getTagReportDataList());
			}else if (message instanceof RO_ACCESS_REPORT) {
				RO_ACCESS_REPORT msg = (RO_ACCESS_REPORT) message;
				List<TagReportData> tagDataObj = msg.getTagReportDataList();
				if (tagDataObj.size() > 0) {
					inActivityPeriod = 0;
					String tagEPC = getEPCString(tagDataObj.get(0));
					if (!this.scannedData.contains(tagEPC)) {
						this.scannedData.add(tagEPC);
						for (RfidEventListener l : this.listeners) {
							if(l.isEnabled()) {
								l.handleData(tagEPC, 0, 0);
							}
						}
					}
				}
			} else if (message instanceof READER_EVENT_NOTIFICATION) {
				// If the notification has no connection-attempt event the getter returns null and
				// the chain throws into the outer catch; on a match it sends GET_READER_CONFIG
				// with requested data 7 and discards the reply.
				if(((READER_EVENT_NOTIFICATION)message).getReaderEventNotificationData().getConnectionAttemptEvent().getStatus().equals(0)) {
					GET_READER_CONFIG config = new GET_READER_CONFIG();
					config.setMessageID(new UnsignedInteger(0));
					config.setRequestedData(new GetReaderConfigRequestedData(7));
					reader.transact(config, TIMEOUT_MS);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		  }
	}

	@Override
	public Boolean readTag(ArrayList<String> tagsList) throws ReaderConnectionException {
		throw new ReaderConnectionException("This feature is not available for the current device.");
	}

	@Override
	public void removeAllListeners() {
		super.removeAllListeners();
	}

	@Override
	public void removeListener(RfidEventListener listener) {
		super.removeListener(listener);
	}

	/**
	 * Loops until stopped is set, each pass waiting up to 100 ms for a queued tag.
	 */
	@Override
	public void run() {
		while (!this.stopped) {
			this.dispatchScannedDataFromQueue();
		}		
	}

	@Override
	public void setPower(int power) {
		this.power = power;
	}

	@Override
	public Boolean startScan() throws ReaderConnectionException{
		// stopScan also disconnects, so the connect below always opens a fresh connection.
		if (super.isScanning()) {
			this.stopScan();
		}

		try {

			System.out.println("[LlrpRfidReader: startScan] Connecting to reader in startScan");
			reader.connect();

			// Initialize List of Scanned EPCs
			scannedData = new ArrayList<>();

			super.setConnected(true);
			if(initializeScanning()) {
				startScanning();
			}

		} catch (LLRPConnectionAttemptFailedException e) {
			// A failed connection attempt is only wrapped; every later failure disconnects first
			// so the connected flag does not stay true.
			throw new ReaderConnectionException(e);
		} catch (ReaderConnectionException e) {
			this.disconnect();
			throw e;
		} catch (TimeoutException e) {
			this.disconnect();
			throw new ReaderConnectionException(e);
		} catch (InvalidLLRPMessageException e) {
			this.disconnect();
			throw new ReaderConnectionException(e);
		} catch (IOException e) {
			this.disconnect();
			throw new ReaderConnectionException(e);
		}
		// True after startScanning succeeds; stays false if initializeScanning ever returned
		// false.
		return isScanning();
	}

	@Override
	public Boolean stopScan() throws ReaderConnectionException {
		// Set first so reports still arriving while the ROSpec is disabled no longer take the
		// scanning branch.
		this.stopped = true;
		try {
			disableRoSpec();
			deleteRoSpec();
		} catch (TimeoutException e) {
			throw new ReaderConnectionException(e);
		} catch (InvalidLLRPMessageException e) {
			throw new ReaderConnectionException(e);
		} catch (IOException e) {
			throw new ReaderConnectionException(e);
		} finally {
			// scannedData is only created by startScan, so a write without a prior scan leaves it null
			if (this.scannedData != null) {
				this.scannedData.clear();
			}
			// Runs even when disable or delete failed, so the connection and flags are always
			// reset before the wrapped exception leaves.
			reader.disconnect();
			System.out.println("Disconnected from reader");
			super.setConnected(false);
			super.setScanning(false);
		}

		return isScanning();
	}



	@Override
	public int writeToTag(String dataToWrite) throws ReaderConnectionException {

		// Reset before any traffic so a result from an earlier write cannot end the new wait
		// early.
		this.writeResult = -10;
		
		if (super.isScanning()) {
			this.stopScan();
		}

		try{
			// A preceding stopScan leaves the connection closed, so this reconnects in that case.
			if(!super.isConnected()) {
				reader.connect();
				super.setConnected(true);
			}

			if(initializeScanning()){
				// The waiting thread starts before the write spec is sent, and the scan is stopped
				// only after it has seen a result or reached its time limit.
				Thread verify = new WriteProcessorThread();

				verify.start();
				try {
					this.startWriting(dataToWrite);
				} catch (Exception e) {
					// Interrupting ends the waiting thread at once; a failure in the stopScan
					// cleanup is dropped so the original exception is what is thrown.
					verify.interrupt();
					try {
						this.stopScan();
					} catch (ReaderConnectionException ignore) {
					}
					throw e;
				}
				// Returns after a result arrives or about 20000 ms pass; stopScan then disables
				// and deletes the ROSpec and disconnects.
				verify.join();
				this.stopScan();
			}
		} catch (LLRPConnectionAttemptFailedException e) {
			throw new ReaderConnectionException(e);
		} catch (TimeoutException e) {
			throw new ReaderConnectionException(e);
		} catch (InvalidLLRPMessageException e) {
			throw new ReaderConnectionException(e);
		} catch (IOException e) {
			throw new ReaderConnectionException(e);
		} catch (InterruptedException e) {

		}
		
		// -10 when no write report arrived in time; otherwise the negated reader result, e.g. 0
		// for reader code 0.
		return writeResult;
	}

	/**
	 * Checks writeResult every 200 ms, so the 20000 ms limit allows about 100 checks before it
	 * gives up.
	 */
	private class WriteProcessorThread extends Thread {
		@Override
		public void run(){
			// This loop ends once messageReceived stores a write result other than -10, or after
			// TIMEOUT_MS, or when interrupted, so writeToTag's join blocks until then.
			long deadline = System.currentTimeMillis() + TIMEOUT_MS;
			while (writeResult == -10 && System.currentTimeMillis() < deadline){
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
