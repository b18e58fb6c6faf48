/*
 * A holder class that declares no constants.
 */
package tablet.whatsappinfo.pc.constants;

public class SERVICES_IDS {
}
