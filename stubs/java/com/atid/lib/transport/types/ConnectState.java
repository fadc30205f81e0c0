package com.atid.lib.transport.types;

/** Stand-in for the ATID reader SDK (com.atid.lib, device SDK not served by any registry); only what the AT388 reader classes call. */
public enum ConnectState { Disconnected, Connecting, Connected }
