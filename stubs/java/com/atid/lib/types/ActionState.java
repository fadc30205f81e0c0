package com.atid.lib.types;

/** Stand-in for the ATID reader SDK (com.atid.lib, device SDK not served by any registry); only what the AT388 reader classes call. */
public enum ActionState { Stop, Inventory6c }
