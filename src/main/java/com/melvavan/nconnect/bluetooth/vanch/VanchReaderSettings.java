/*
 * Holds the one-byte parameters of an RFID handset and packs them into the 32-byte block that
 * toBytes returns. The block's order follows the byte table above, shifted by one, so table byte 1
 * is buffer[0]. Most fields are plain byte getter and setter pairs with no range checks. The alarm
 * byte is a bitmask that only setAlarm writes: isAlarm reads bit 0 and isLabel reads bit 1. The
 * TID and USER output flags are stored as the bytes 0 or 1 behind boolean accessors. getRFVersion
 * and toString turn the stored bytes into text.
 */
package com.melvavan.nconnect.bluetooth.vanch;

/**
 * RFID手持机参数类
 *
 * 字节序号	字节名称
 * 1	标签类型
 * 2	蜂鸣器/指示灯
 * 3	输出方式
 * 4	串口波特率
 * 5	保留字
 * 6	最低频率
 * 7	最高频率
 * 8	功率
 * 9	硬件版本高字节
 * 10	硬件版本低字节
 * 11	软件版本高字节
 * 12	软件版本低字节
 * 13	TID输出	0 不输出 1 输出
 * 14	TID起始字节偏移
 * 15	TID数据块长度
 * 16	user输出	0 不输出 1 输出
 * 17	USER字起始字节偏移
 * 18	USER数据块长度
 * 19	保留字
 * 20	保留字
 * 21	保留字
 * 22	保留字
 * 23	保留字
 * 24	保留字
 * 25	保留字
 * 26	保留字
 * 27	保留字
 * 28	保留字
 * 29	保留字
 * 30	保留字
 * 31	保留字
 * 32	保留字
 */
@SuppressWarnings({"WeakerAccess","unused"})
public class VanchReaderSettings
{
	/*
	 * 标签类型
	 */
	private byte tagType;
	//蜂鸣器/指示灯
	private byte alarm;
    //输出方式
	private byte outputMode;
    //USB波特率
	private byte usbBaudRate;
    //保留字
	private byte reserve5;
    //最低频率
	private byte minFrequence;
    //最高频率
	private byte maxFrequence;
    //功率
	private byte power;
    //硬件版本高字节
	private byte rfHrdVer1;
    //硬件版本低字节
	private byte rfHrdVer2;
    //软件版本高字节
	private byte rfSoftVer1;
    //软件版本低字节
	private byte rfSoftVer2;
	/*
	 * TID输出
	 * 0 不输出
	 * 1 输出
	 */
	private byte isTID;
	//TID起始字节偏移
	private byte tidAddr;
	//TID数据块长度
	private byte tidLen;
    //user输出    
	private byte isUSER;
    //USER字起始字节偏移
	private byte userAddr;
    //USER数据块长度
    private byte userLen;
    //保留字 Reserve19
	private byte reserve19;
	//保留字 Reserve20
	private byte reserve20;
	//保留字 Reserve21
	private byte reserve21;
	//保留字 Reserve22
	private byte reserve22;
	//保留字 Reserve23
	private byte reserve23;
	//保留字 Reserve24
	private byte reserve24;
	//保留字 Reserve25
	private byte reserve25;
	//保留字 Reserve26
	private byte reserve26;
	//保留字 Reserve27
	private byte reserve27;
	//保留字 Reserve28
	private byte reserve28;
	//保留字 Reserve29
	private byte reserve29;
	//保留字 Reserve30
	private byte reserve30;
	//保留字 Reserve31
	private byte reserve31;
	//保留字 Reserve32
	private byte reserve32;

	//开启或关闭蜂鸣器和灯
	public void setAlarm(boolean isAlarm, boolean isdata)
	{
		//关闭时清零
		if(!isAlarm) alarm = 0; else alarm |= 1;
		//置位灯标志
		if(isdata) alarm |= 2; else alarm &= ~2;
	}

	/**
	 * 获取USB波特率。
	 *
	 * @return USB波特率。
	 */
	public byte getUsbBaudRate()
	{
		return usbBaudRate;
	}

	/**
	 * 设置USB波特率。
	 *
	 * @param usb2Baud USB波特率。
	 */
	public void setUsbBaudRate(byte usb2Baud)
	{
		// Stored as given; toBytes sends it as buffer[3], the fourth byte of the block.
		this.usbBaudRate = usb2Baud;
	}

	/**
	 * 获取RF最低频率 Min_Frequence。
	 *
	 * @return RF最低频率 Min_Frequence。
	 */
	public byte getMinFrequence()
	{
		return minFrequence;
	}

	/**
	 * 设置RF最低频率 Min_Frequence。
	 *
	 * @param min RF最低频率 Min_Frequence。
	 */
	public void setMinFrequence(byte min)
	{
		// Stored as given, with no range check and no ordering check against maxFrequence; toBytes
		// sends it as buffer[5].
		this.minFrequence = min;
	}

	/**
	 * 获取RF最高频率 Max_Frequence。
	 *
	 * @return RF最高频率 Max_Frequence。
	 */
	public byte getMaxFrequence()
	{
		return maxFrequence;
	}

	/**
	 * 设置RF最高频率 Max_Frequence。
	 *
	 * @param max RF最高频率 Max_Frequence。
	 */
	public void setMaxFrequence(byte max)
	{
		// Stored as given; toBytes sends it as buffer[6], just after the minimum frequency.
		this.maxFrequence = max;
	}

	/**
	 * 读功率，1字节
	 *
	 * @return 射频功率。
	 */
	public byte getPower()
	{
		return power;
	}

	/**
	 * 设置功率，1字节
	 *
	 * @param pw 射频功率。
	 */
	public void setPower(byte pw)
	{
		// The full int range is not involved here: the caller must already fit the power into one
		// byte, which goes out as buffer[7].
		this.power = pw;
	}


	public byte getRfHrdVer1() {
		return rfHrdVer1;
	}

	public void setRfHrdVer1(byte RFhrdVer1) {
		this.rfHrdVer1 = RFhrdVer1;
	}

	public byte getRfHrdVer2() {
		return rfHrdVer2;
	}
	/**
	 *读取软件版本、硬件版本
	 */
	public String getRFVersion()
	{
		// Each byte is printed as a signed decimal, so hardware bytes 1 and 5 give "1.5", and a
		// stored 0xC8 would print as -56.
		return "硬件版本 "+rfHrdVer1+"."+rfHrdVer2+"，"+"软件版本 "+rfSoftVer1+"."+rfSoftVer2;
	}

	public void setRfHrdVer2(byte RFhrdVer2) {
		this.rfHrdVer2 = RFhrdVer2;
	}

	public byte getRfSoftVer1() {
		return rfSoftVer1;
	}

	public void setRfSoftVer1(byte RFSoftVer1) {
		this.rfSoftVer1 = RFSoftVer1;
	}

	public byte getRfSoftVer2() {
		return rfSoftVer2;
	}

	public void setRfSoftVer2(byte RFSoftVer2) {
		this.rfSoftVer2 = RFSoftVer2;
	}

	/**
	 * 扫描TID号。
	 *
	 * @return true表示扫描TID号，否则为false。
	 */
	public boolean isTID()
	{
		// Any nonzero byte counts as true, though setTID only ever stores 0 or 1.
		return isTID!= 0;
	}

	/**
	 * 设置扫描TID号。
	 *
	 * @param tid 扫描TID号。
	 */
	public void setTID(boolean tid)
	{
		// Stores 1 for true and 0 for false; toBytes sends this byte unchanged as buffer[12].
		this.isTID= (tid)?(byte)1:0;
	}

	public byte getTidAddr() {
		return tidAddr;
	}

	public void setTidAddr(byte tidAddr) {
		// Stored as given and sent as buffer[13]; it is kept whether or not TID output is on.
		this.tidAddr = tidAddr;
	}

	public byte getTidLen() {
		return tidLen;
	}

	public void setTidLen(byte tidLen) {
		// Sent as buffer[14], right after the TID start offset.
		this.tidLen = tidLen;
	}

	/**
	 * 扫描USER号。
	 *
	 * @return true表示扫描USER号，否则为false。
	 */
	public boolean isUSER()
	{
		return isUSER!= 0;
	}

	/**
	 * 设置扫描USER号。
	 *
	 * @param user 扫描USER号。
	 */
	public void setUSER(boolean user)
	{
		// Uses the same 1/0 encoding as setTID; toBytes sends it as buffer[15].
		this.isUSER= (user)?(byte)1:0;
	}

	public byte getUserAddr() {
		return userAddr;
	}

	public void setUserAddr(byte userAddr) {
		// Sent as buffer[16]; the USER length follows it in buffer[17].
		this.userAddr= userAddr;
	}

	public byte getUserLen() {
		return userLen;
	}

	public void setUserLen(byte userLen) {
		this.userLen = userLen;
	}
    
	// True when bit 0 is set. setAlarm(true, x) ORs in bit 0 and keeps bits 2 to 7.
	// setAlarm(false, x) first zeroes the whole byte, so bits 2 to 7 are lost. For example, 0x06
	// followed by setAlarm(false, true) gives 0x02.
	public boolean isAlarm()
	{	
		//按位与计算
		if((this.alarm&0x01)==0x01) return true;
		return false;
	}
	
	// True when bit 1 is set. setAlarm's second argument sets or clears this bit, so 0x03 followed
	// by setAlarm(true, false) gives 0x01.
	public boolean isLabel()
	{
		//按位与计算
		if((this.alarm&0x02)==0x02) return true;
		return false;
	}
    
	/**
	 * 获取输出方式
	 * @return 输出方式
	 */
    public byte getOutputMode()
    {
    	return this.outputMode;
    }
    /**
     * 设置输出方式
     * @param output 输出方式
     */
    public void setOutputMode(byte output)
    {
    	this.outputMode=output;
    }
    /**
     * 获取标签类型
     * @return 标签类型
     */
    public byte getTagType()
    {
    	return this.tagType;
    }
    /**
     * 设置标签类型
     * @param tag 标签类型
     */
    public void setTagType(byte tag)
    {
    	// Sent as buffer[0], the first byte of the block.
    	this.tagType=tag;
    }
    /**
     * 获得保留字
     * @return 保留字
     */
    public byte getReserve5() {
		return reserve5;
	}
    /**
     * 设置保留字
     * @param reserve5 保留字
     */
	public void setReserve5(byte reserve5) {
		// Sent as buffer[4], between the baud rate and the minimum frequency.
		this.reserve5 = reserve5;
	}

    // Each reserved byte 19 to 32 only passes through: its setter value lands in buffer[n-1] in
    // toBytes, so reserve19 is buffer[18] and reserve32 is buffer[31].
    public byte getReserve19() {
        return reserve19;
    }

    public void setReserve19(byte reserve19) {
        this.reserve19 = reserve19;
    }

    public byte getReserve20() {
        return reserve20;
    }

    public void setReserve20(byte reserve20) {
        this.reserve20 = reserve20;
    }

    public byte getReserve21() {
        return reserve21;
    }

    public void setReserve21(byte reserve21) {
        this.reserve21 = reserve21;
    }

    public byte getReserve22() {
        return reserve22;
    }

    public void setReserve22(byte reserve22) {
        this.reserve22 = reserve22;
    }

    public byte getReserve23() {
        return reserve23;
    }

    public void setReserve23(byte reserve23) {
        this.reserve23 = reserve23;
    }

    public byte getReserve24() {
        return reserve24;
    }

    public void setReserve24(byte reserve24) {
        this.reserve24 = reserve24;
    }

    public byte getReserve25() {
        return reserve25;
    }

    public void setReserve25(byte reserve25) {
        this.reserve25 = reserve25;
    }

    public byte getReserve26() {
        return reserve26;
    }

    public void setReserve26(byte reserve26) {
        this.reserve26 = reserve26;
    }

    public byte getReserve27() {
        return reserve27;
    }

    public void setReserve27(byte reserve27) {
        this.reserve27 = reserve27;
    }

    public byte getReserve28() {
        return reserve28;
    }

    public void setReserve28(byte reserve28) {
        this.reserve28 = reserve28;
    }

    public byte getReserve29() {
        return reserve29;
    }

    public void setReserve29(byte reserve29) {
        this.reserve29 = reserve29;
    }

    public byte getReserve30() {
        return reserve30;
    }

    public void setReserve30(byte reserve30) {
        this.reserve30 = reserve30;
    }

    public byte getReserve31() {
        return reserve31;
    }

    public void setReserve31(byte reserve31) {
        this.reserve31 = reserve31;
    }

    public byte getReserve32() {
        return reserve32;
    }

    public void setReserve32(byte reserve32) {
        this.reserve32 = reserve32;
    }

    // Builds a new 32-byte array on each call, so a caller may change the result without touching
    // this object.
    public byte[] toBytes()
    {
    	//返回数组
        byte[] buffer = new byte[32];

        buffer[0] = this.tagType;
        // The raw bitmask from setAlarm is sent, with bit 0 for isAlarm and bit 1 for isLabel.
        buffer[1] = this.alarm;
        buffer[2] = this.outputMode;
        buffer[3] = this.usbBaudRate;
        buffer[4] = this.reserve5;
        buffer[5] = this.minFrequence;
        buffer[6] = this.maxFrequence;
        buffer[7] = this.power;
        buffer[8] = this.rfHrdVer1;
        buffer[9] = this.rfHrdVer2;
        buffer[10] = this.rfSoftVer1;
        buffer[11] = this.rfSoftVer2;
        // Sent as the stored 0 or 1, not as a boolean.
        buffer[12] = this.isTID;
        buffer[13] = this.tidAddr;
        buffer[14] = this.tidLen;
        buffer[15] = this.isUSER;
        buffer[16] = this.userAddr;
        buffer[17] = this.userLen;
        // From buffer[18] up to buffer[31], the reserved bytes follow in numeric order with no
        // gaps.
        buffer[18] = this.reserve19;
        buffer[19] = this.reserve20;
        buffer[20] = this.reserve21;
        buffer[21] = this.reserve22;
        buffer[22] = this.reserve23;
        buffer[23] = this.reserve24;
        buffer[24] = this.reserve25;
        buffer[25] = this.reserve26;
        buffer[26] = this.reserve27;
        buffer[27] = this.reserve28;
        buffer[28] = this.reserve29;
        buffer[29] = this.reserve30;
        buffer[30] = this.reserve31;
        buffer[31] = this.reserve32;

        return buffer;
    }
    
    @Override
    public String toString()
    {

    	// Every value prints as a signed decimal byte, and Alarm shows the raw bitmask rather than
    	// the two flags.
    	return "HandsetParam{" + 
    	           "TagType=" + this.tagType +
	               ", Alarm=" + this.alarm +
	               ", OutputMode=" + this.outputMode +
	               ", USBBaudRate=" + this.usbBaudRate +
	               ", Reserve5=" + this.reserve5 +
	               ", Min_Frequence=" + this.minFrequence +
	               ", Max_Frequence=" + this.maxFrequence +
	               ", Power=" + this.power +
	               ", RFhrdVer1=" + this.rfHrdVer1 +
	               ", RFhrdVer2=" + this.rfHrdVer2 +
	               ", RFSoftVer1=" + this.rfSoftVer1 +
	               ", RFSoftVer2=" + this.rfSoftVer2 +
	               ", ISTID=" + this.isTID +
	               ", TIDAddr=" + this.tidAddr +
	               ", TIDLen=" + this.tidLen +
	               ", ISUSER=" + this.isUSER +
	               ", USERAddr=" + this.userAddr +
	               ", USERLen=" + this.userLen +
	               ", Reserve19=" + this.reserve19 +
	               ", Reserve20=" + this.reserve20 +
	               ", Reserve21=" + this.reserve21 +
	               ", Reserve22=" + this.reserve22 +
	               ", Reserve23=" + this.reserve23 +
	               ", Reserve24=" + this.reserve24 +
	               ", Reserve25=" + this.reserve25 +
	               ", Reserve26=" + this.reserve26 +
	               ", Reserve27=" + this.reserve27 +
	               ", Reserve28=" + this.reserve28 +
	               ", Reserve29=" + this.reserve29 +
	               ", Reserve30=" + this.reserve30 +
	               ", Reserve31=" + this.reserve31 +
	               ", Reserve32=" + this.reserve32 +"}";

    }

}
