/*
 * Keeps a single eagerly created MTOperate so one MTModule can be stored with setMtModule and
 * fetched from anywhere with getMtModule.
 */
package com.example.smartouwei.Bluetooth;

import com.minew.modulekit.MTModule;

public class MTOperate {

    private static final MTOperate ourInstance = new MTOperate();

    public static MTOperate getInstance() {
        return ourInstance;
    }

    private MTModule mtModule ;
    private MTOperate() {
    }

    /**
     * Returns null until setMtModule has run.
     */
    public MTModule getMtModule() {
        return mtModule;
    }

    public void setMtModule(MTModule mtModule) {
        this.mtModule = mtModule;
    }
}
