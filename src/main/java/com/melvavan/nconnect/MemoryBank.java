package com.melvavan.nconnect;

/**
 * Enum representing memory banks on an RFID tag stored with their 
 * ID. Should always represent the actual memory bank ID as per the GEN2 
 * standard.
 */
public enum MemoryBank {
    
    RESERVED((byte)0, 5,  1), // Starting from word 5, 1 word long.
    EPC((byte)1, 0,  8),      // Starting from word 0, 8 words long. Note, 2 of these words are the CRC and PC and should not usually be read.
    TID((byte)2, 0, 6),       // Starting from word 0, 6 words long. This data cannot not be overwritten as it may violate the Gen-2 tag standard.
    USER((byte)3, 0, 2);      // Starting from word 0, 2 words long. Again the length here may be different depending on the tag, not all user banks on tags are the same length.
    
    private byte bankID;
    private int wordOffset;
    private int wordCount;
        
    private MemoryBank(byte bankID, int wordOffset, int wordCount){
        this.bankID = bankID;
        this.wordCount = wordCount;
        this.wordOffset = wordOffset;
    }
    
    public byte getBankID(){
        return bankID;
    }

    public int getWordCount(){
        return wordCount;
    }

    /**
     * The word offset is the high-level starting point for the memory bank, not taking into account pointers and
     * overrides within memory banks, such as the CRC/PC words in the EPC bank.
     * @return The word offset to the memory bank.
     */
    public int getWordOffset(){
        return wordOffset;
    }

}
