/*
 * Holds one menu entry as given to the constructor (id, name, image file, color and attribute
 * list), and the getters return these fields as stored, with no checks.
 */
package tablet.whatsappinfo.pc.model;

import java.util.List;

public class Menu {
	public Menu(final String _id, final String _name, final String _imagenFile, final String _color, List<MenuAtributos> _atributos) {
		id = _id;
		name = _name;
		imagen_file = _imagenFile;
		color = _color;
		atributos = _atributos;
	}

	String id;
	String name;
	String imagen_file;
	String color;
	List<MenuAtributos> atributos;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImagen_file() {
		return imagen_file;
	}

	public String getColor() {
		return color;
	}

	public List<MenuAtributos> getAtributos() {
		return atributos;
	}
}
