/*
 * Integer ids for the main fragment and the tutorial-list fragment, numbered from zero.
 */
package tablet.whatsappinfo.pc.constants;

public class FRAGMENT_IDS {
	public static final int MAIN_FRAGMENT =0;
	public static final int LIST_OF_TUTORIALS_FRAGMENT =1;
}
