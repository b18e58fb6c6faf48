/*
 * Holds one menu attribute's values as given to the constructor and orders attributes by type,
 * ignoring case.
 */
package tablet.whatsappinfo.pc.model;

public class MenuAtributos implements Comparable<MenuAtributos> {
	String id;
	String name;
	String tipo;
	String valor;
	String file;

	public MenuAtributos(final String _id, final String _name, final String _tipo, final String _valor, String _file) {
		id = _id;
		name = _name;
		tipo = _tipo;
		valor = _valor;
		file = _file;
	}

	public String getFile() {
		return file;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTipo() {
		return tipo;
	}

	public String getValor() {
		return valor;
	}

	@Override
	public int compareTo(MenuAtributos obj) {
		// Lowercases both types before comparing, so "Color" and "color" compare as 0. A null type
		// on either side throws NullPointerException.
		return getTipo().toLowerCase().compareTo(obj.getTipo().toLowerCase());
	}

}
