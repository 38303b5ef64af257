package main.java.guru.vfrflight.gui.swing.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.pdf.sections.type.PdfSectionType;

/**
 * Editable list of the PDF sections in print order, each shown by its "pdf_section_type_" message.
 * The model works on its own copy, so the stored layout changes only when the dialog saves.
 */
public class PdfSettingsListModel extends AbstractListModel<String> {

	private static final long serialVersionUID = 1L;

	private final List<PdfSectionType> types;

	public PdfSettingsListModel(List<PdfSectionType> types) {
		this.types = new ArrayList<PdfSectionType>(types);
	}

	@Override
	public int getSize() {
		return types.size();
	}

	@Override
	public String getElementAt(int index) {
		return Messages.getInstance().get("pdf_section_type_" + types.get(index).toString().toLowerCase());
	}

	public void addSection(PdfSectionType section) {
		types.add(section);
		fireIntervalAdded(this, types.size() - 1, types.size() - 1);
	}

	public void remove(int index) {
		types.remove(index);
		fireIntervalRemoved(this, index, index);
	}

	public void moveUp(int index) {
		if (index > 0 && index < types.size()) {
			types.add(index - 1, types.remove(index));
			fireContentsChanged(this, index - 1, index);
		}
	}

	public void moveDown(int index) {
		if (index >= 0 && index < types.size() - 1) {
			types.add(index + 1, types.remove(index));
			fireContentsChanged(this, index, index + 1);
		}
	}

	public List<PdfSectionType> getTypes() {
		return types;
	}
}
