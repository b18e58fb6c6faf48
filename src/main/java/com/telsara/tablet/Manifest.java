/*
 * Exposes the app's cloud-to-device message permission name as a constant.
 */
package com.telsara.tablet;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "tablet.whatsappinfo.pc.permission.C2D_MESSAGE";
    }
}
