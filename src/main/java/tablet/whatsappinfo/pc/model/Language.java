/*
 * Plain public-field holder describing one language.
 */
package tablet.whatsappinfo.pc.model;

public class Language {
	public String code;
	public String name;
	public String nameEnglish;
	public String flag;
}
