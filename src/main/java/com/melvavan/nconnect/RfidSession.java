package com.melvavan.nconnect;

/**
 * Enum representing the possible RFID tag sessions. See GEN2 standard
 * for details on usage.
 */
public enum RfidSession {
    
    ZERO(0), ONE(1), TWO(2), THREE(3);
    
    private int sessionID;
    
    private RfidSession(int session){
        this.sessionID = session;
    }
    
    public static RfidSession resolve(int sessionID){
        switch(sessionID){
            case 0: return RfidSession.ZERO;
            case 1: return RfidSession.ONE;
            case 2: return RfidSession.TWO;
            case 3: return RfidSession.THREE;
        }
        return RfidSession.ONE;
    }
    
    public int getSessionID(){
        return sessionID;
    }
}
