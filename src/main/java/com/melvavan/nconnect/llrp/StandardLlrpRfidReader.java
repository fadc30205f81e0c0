/*
 * Builds the three LLRP messages the LlrpRfidReader base asks for: a SET_READER_CONFIG with power
 * and session for every antenna, an ADD_ROSPEC for an endless Gen2 inventory, and an
 * ADD_ACCESSSPEC that writes hex data into a tag. Power, session, target memory, RO_SPEC_ID and
 * ACCESS_SPEC_ID come from the base. The access spec names RO_SPEC_ID, so it can act only while
 * that ROSpec runs. Both specs are added Disabled and have no start trigger, so nothing happens
 * until other LLRP messages enable and start them. The private helpers pack hex text into 16-bit
 * words and small ints into two-bit fields.
 */
package com.melvavan.nconnect.llrp;

import com.melvavan.nconnect.ReaderConnectionException;

import org.llrp.ltk.generated.enumerations.AISpecStopTriggerType;
import org.llrp.ltk.generated.enumerations.AccessReportTriggerType;
import org.llrp.ltk.generated.enumerations.AccessSpecState;
import org.llrp.ltk.generated.enumerations.AccessSpecStopTriggerType;
import org.llrp.ltk.generated.enumerations.AirProtocols;
import org.llrp.ltk.generated.enumerations.ROReportTriggerType;
import org.llrp.ltk.generated.enumerations.ROSpecStartTriggerType;
import org.llrp.ltk.generated.enumerations.ROSpecState;
import org.llrp.ltk.generated.enumerations.ROSpecStopTriggerType;
import org.llrp.ltk.generated.interfaces.AccessCommandOpSpec;
import org.llrp.ltk.generated.interfaces.AirProtocolInventoryCommandSettings;
import org.llrp.ltk.generated.interfaces.SpecParameter;
import org.llrp.ltk.generated.messages.ADD_ACCESSSPEC;
import org.llrp.ltk.generated.messages.ADD_ROSPEC;
import org.llrp.ltk.generated.messages.SET_READER_CONFIG;
import org.llrp.ltk.generated.parameters.AISpec;
import org.llrp.ltk.generated.parameters.AISpecStopTrigger;
import org.llrp.ltk.generated.parameters.AccessCommand;
import org.llrp.ltk.generated.parameters.AccessReportSpec;
import org.llrp.ltk.generated.parameters.AccessSpec;
import org.llrp.ltk.generated.parameters.AccessSpecStopTrigger;
import org.llrp.ltk.generated.parameters.AntennaConfiguration;
import org.llrp.ltk.generated.parameters.C1G2InventoryCommand;
import org.llrp.ltk.generated.parameters.C1G2SingulationControl;
import org.llrp.ltk.generated.parameters.C1G2TagSpec;
import org.llrp.ltk.generated.parameters.C1G2TargetTag;
import org.llrp.ltk.generated.parameters.C1G2Write;
import org.llrp.ltk.generated.parameters.InventoryParameterSpec;
import org.llrp.ltk.generated.parameters.RFTransmitter;
import org.llrp.ltk.generated.parameters.ROBoundarySpec;
import org.llrp.ltk.generated.parameters.ROReportSpec;
import org.llrp.ltk.generated.parameters.ROSpec;
import org.llrp.ltk.generated.parameters.ROSpecStartTrigger;
import org.llrp.ltk.generated.parameters.ROSpecStopTrigger;
import org.llrp.ltk.generated.parameters.TagReportContentSelector;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BitArray_HEX;
import org.llrp.ltk.types.LLRPMessage;
import org.llrp.ltk.types.TwoBitField;
import org.llrp.ltk.types.UnsignedByte;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;
import org.llrp.ltk.types.UnsignedShortArray_HEX;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed reader over standard LLRP (TCP port 5084), as the Impinj and Motorola readers are: inventories on all
 * antennas with the stored transmit power (an index of the reader's power table) and session, reporting each tag
 * as seen.
 */
public abstract class StandardLlrpRfidReader extends LlrpRfidReader {

    /**
     * Identifies the write op; LLRP carries this ID in the op result, so a write result can be
     * matched to this op.
     */
    private static final int WRITE_OPSPEC_ID = 1414;
    /**
     * Offset where the write starts inside the chosen bank, counted in 16-bit words.
     */
    private static final int EPC_WORD_POINTER = 2;

    protected StandardLlrpRfidReader(String host) throws ReaderConnectionException {
        super(host);
    }

    @Override
    protected LLRPMessage getReaderConfigMessage() throws ReaderConnectionException {
        SET_READER_CONFIG config = new SET_READER_CONFIG();
        // Bit 0 keeps the reader's current settings and changes only the parameters set here.
        config.setResetToFactoryDefault(new Bit(0));

        RFTransmitter transmitter = new RFTransmitter();
        // Hop table 1 and channel 1 are fixed for every reader built on this class.
        transmitter.setHopTableID(new UnsignedShort(1));
        transmitter.setChannelIndex(new UnsignedShort(1));
        // getPower is sent unchanged, so it must be an index that exists in the reader's power
        // table, not a dBm figure.
        transmitter.setTransmitPower(new UnsignedShort(getPower()));

        C1G2SingulationControl singulation = new C1G2SingulationControl();
        // The session goes through twoBits, so 0 to 3 pass as is and larger values keep only their
        // low two bits, e.g. 6 becomes 2.
        singulation.setSession(sessionField(getSession().getSessionID()));
        // The population of 32 and the zero transit time are fixed and do not depend on any
        // setting.
        singulation.setTagPopulation(new UnsignedShort(32));
        singulation.setTagTransitTime(new UnsignedInteger(0));
        C1G2InventoryCommand inventoryCommand = new C1G2InventoryCommand();
        inventoryCommand.setTagInventoryStateAware(new Bit(0));
        inventoryCommand.setC1G2SingulationControl(singulation);
        List<AirProtocolInventoryCommandSettings> settings = new ArrayList<>();
        settings.add(inventoryCommand);

        AntennaConfiguration antenna = new AntennaConfiguration();
        antenna.setAntennaID(new UnsignedShort(0)); // all antennas
        antenna.setRFTransmitter(transmitter);
        antenna.setAirProtocolInventoryCommandSettingsList(settings);
        List<AntennaConfiguration> antennas = new ArrayList<>();
        antennas.add(antenna);
        config.setAntennaConfigurationList(antennas);
        return config;
    }

    @Override
    protected LLRPMessage getAddRoSpecMessage() throws ReaderConnectionException {
        ROSpecStartTrigger startTrigger = new ROSpecStartTrigger();
        // With a Null start trigger the ROSpec runs only after an explicit START_ROSPEC.
        startTrigger.setROSpecStartTriggerType(new ROSpecStartTriggerType(ROSpecStartTriggerType.Null));
        ROSpecStopTrigger stopTrigger = new ROSpecStopTrigger();
        // With a Null stop trigger and duration 0 it runs until it is stopped or disabled.
        stopTrigger.setROSpecStopTriggerType(new ROSpecStopTriggerType(ROSpecStopTriggerType.Null));
        stopTrigger.setDurationTriggerValue(new UnsignedInteger(0));
        ROBoundarySpec boundary = new ROBoundarySpec();
        boundary.setROSpecStartTrigger(startTrigger);
        boundary.setROSpecStopTrigger(stopTrigger);

        AISpecStopTrigger aiStop = new AISpecStopTrigger();
        // The AISpec has no stop of its own, so it inventories for as long as the ROSpec runs.
        aiStop.setAISpecStopTriggerType(new AISpecStopTriggerType(AISpecStopTriggerType.Null));
        aiStop.setDurationTrigger(new UnsignedInteger(0));
        InventoryParameterSpec inventory = new InventoryParameterSpec();
        // A single Gen2 inventory spec with no per-spec antenna settings, so the power and session
        // from the reader config apply.
        inventory.setInventoryParameterSpecID(new UnsignedShort(1));
        inventory.setProtocolID(new AirProtocols(AirProtocols.EPCGlobalClass1Gen2));
        List<InventoryParameterSpec> inventories = new ArrayList<>();
        inventories.add(inventory);
        UnsignedShortArray antennaIds = new UnsignedShortArray();
        antennaIds.add(new UnsignedShort(0)); // all antennas
        AISpec aiSpec = new AISpec();
        aiSpec.setAntennaIDs(antennaIds);
        aiSpec.setAISpecStopTrigger(aiStop);
        aiSpec.setInventoryParameterSpecList(inventories);
        List<SpecParameter> specs = new ArrayList<>();
        specs.add(aiSpec);

        ROSpec roSpec = new ROSpec();
        // The access spec built below names this same ID to tie itself to this ROSpec.
        roSpec.setROSpecID(new UnsignedInteger(RO_SPEC_ID));
        roSpec.setPriority(new UnsignedByte(0));
        // Added disabled, so ENABLE_ROSPEC has to follow before a START_ROSPEC can run it.
        roSpec.setCurrentState(new ROSpecState(ROSpecState.Disabled));
        roSpec.setROBoundarySpec(boundary);
        roSpec.setSpecParameterList(specs);
        // Per-tag reporting is attached to this ROSpec rather than left to the reader's defaults.
        roSpec.setROReportSpec(reportEveryTag());

        ADD_ROSPEC addRoSpec = new ADD_ROSPEC();
        addRoSpec.setROSpec(roSpec);
        return addRoSpec;
    }

    @Override
    protected LLRPMessage getAccessSpecForWriting(String dataToWrite) throws ReaderConnectionException {
        C1G2TargetTag anyTag = new C1G2TargetTag();
        // The write applies only to tags selected by this one target filter, which reads bank 1
        // from bit 0.
        anyTag.setMB(memoryBankField(1));
        anyTag.setMatch(new Bit(1));
        anyTag.setPointer(new UnsignedShort(0));
        anyTag.setTagMask(new BitArray_HEX(""));
        anyTag.setTagData(new BitArray_HEX(""));
        List<C1G2TargetTag> targets = new ArrayList<>();
        targets.add(anyTag);
        C1G2TagSpec tagSpec = new C1G2TagSpec();
        tagSpec.setC1G2TargetTagList(targets);

        C1G2Write write = new C1G2Write();
        write.setOpSpecID(new UnsignedShort(WRITE_OPSPEC_ID));
        // Password 0 sends the write without an access password.
        write.setAccessPassword(new UnsignedInteger(0));
        // The bank comes from getTargetMemory, and memoryBankField keeps only its low two bits.
        write.setMB(memoryBankField(getTargetMemory().getBankID()));
        write.setWordPointer(new UnsignedShort(EPC_WORD_POINTER));
        // words() splits the hex into space-separated 16-bit words, e.g. "ABCDEF" becomes "ABCD
        // EF00".
        write.setWriteData(new UnsignedShortArray_HEX(words(dataToWrite)));
        List<AccessCommandOpSpec> ops = new ArrayList<>();
        ops.add(write);
        AccessCommand command = new AccessCommand();
        command.setAirProtocolTagSpec(tagSpec);
        command.setAccessCommandOpSpecList(ops);

        AccessSpecStopTrigger stop = new AccessSpecStopTrigger();
        // With an operation count of 1 the access spec stops after it has run once.
        stop.setAccessSpecStopTrigger(new AccessSpecStopTriggerType(AccessSpecStopTriggerType.Operation_Count));
        stop.setOperationCountValue(new UnsignedShort(1));
        AccessReportSpec report = new AccessReportSpec();
        // The write result is reported once, when the access spec ends.
        report.setAccessReportTrigger(new AccessReportTriggerType(AccessReportTriggerType.End_Of_AccessSpec));

        AccessSpec accessSpec = new AccessSpec();
        accessSpec.setAccessSpecID(new UnsignedInteger(ACCESS_SPEC_ID));
        // Antenna 0 lets the access spec act on any antenna.
        accessSpec.setAntennaID(new UnsignedShort(0));
        accessSpec.setProtocolID(new AirProtocols(AirProtocols.EPCGlobalClass1Gen2));
        // Added disabled like the ROSpec, so ENABLE_ACCESSSPEC has to follow.
        accessSpec.setCurrentState(new AccessSpecState(AccessSpecState.Disabled));
        accessSpec.setROSpecID(new UnsignedInteger(RO_SPEC_ID));
        accessSpec.setAccessSpecStopTrigger(stop);
        accessSpec.setAccessCommand(command);
        accessSpec.setAccessReportSpec(report);

        ADD_ACCESSSPEC addAccessSpec = new ADD_ACCESSSPEC();
        addAccessSpec.setAccessSpec(accessSpec);
        return addAccessSpec;
    }

    /** One report per tag read, holding its EPC. */
    private ROReportSpec reportEveryTag() {
        TagReportContentSelector selector = new TagReportContentSelector();
        selector.setEnableROSpecID(new Bit(0));
        selector.setEnableSpecIndex(new Bit(0));
        selector.setEnableInventoryParameterSpecID(new Bit(0));
        // Each report carries only the antenna ID and peak RSSI beyond the tag itself; every other
        // optional field is off.
        selector.setEnableAntennaID(new Bit(1));
        selector.setEnableChannelIndex(new Bit(0));
        selector.setEnablePeakRSSI(new Bit(1));
        selector.setEnableFirstSeenTimestamp(new Bit(0));
        selector.setEnableLastSeenTimestamp(new Bit(0));
        selector.setEnableTagSeenCount(new Bit(0));
        selector.setEnableAccessSpecID(new Bit(0));
        ROReportSpec report = new ROReportSpec();
        // With N set to 1 a report goes out after every tag instead of waiting for the end of the
        // ROSpec.
        report.setROReportTrigger(new ROReportTriggerType(ROReportTriggerType.Upon_N_Tags_Or_End_Of_ROSpec));
        report.setN(new UnsignedShort(1));
        report.setTagReportContentSelector(selector);
        return report;
    }

    /** Hex data as space-separated 16-bit words, the last padded with '0', e.g. "54473" gives "5447 3000". */
    private static String words(String hex) {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 4) {
            // Takes up to four digits and pads on the right, so a trailing "3" becomes "3000", not
            // "0003".
            String word = (hex.substring(i, Math.min(i + 4, hex.length())) + "000").substring(0, 4);
            // A space goes before every word but the first, e.g. "ABCDEF12" gives "ABCD EF12".
            words.append(i == 0 ? "" : " ").append(word);
        }
        return words.toString();
    }

    private static TwoBitField memoryBankField(int bank) {
        // Bank numbers 0 to 3 pass unchanged; higher ones keep only their low two bits.
        return twoBits(bank);
    }

    private static TwoBitField sessionField(int session) {
        return twoBits(session);
    }

    /** Bit 0 is the high bit of the two. */
    private static TwoBitField twoBits(int value) {
        TwoBitField field = new TwoBitField();
        // Worked values: 1 sets only bit 1 (01), 2 only bit 0 (10), 3 sets both, and 5 acts as 1.
        if ((value & 2) != 0) field.set(0);
        if ((value & 1) != 0) field.set(1);
        return field;
    }
}
