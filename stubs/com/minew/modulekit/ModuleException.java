/*
 * Stand-in for the Minew BLE module SDK (com.minew.modulekit), written from this project's calls.
 */
package com.minew.modulekit;

public class ModuleException extends Exception {

    private static final long serialVersionUID = 1L;

    public ModuleException(String message) {
        super(message);
    }
}
