/*
 * The constructor fills the choices and lays out the three tabs; fillInConstraints later copies
 * the current field values into a FindParameters. The type choice lists "any" followed by
 * knownTypes in array order. The look-in choice lists the given items followed by one string
 * entry, and selecting that string searches from the handle given as handler. The date fields
 * accept only a blank or a readable date and are converted to the server's fixed-width form.
 */
package candle.kcf.dialogs;

import candle.kcf.resources.KcfBundle;
import candle.kcf.tree.TreeItem;
import candle.kcf.tree.TypeInfo;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The search constraints of the find dialog on three tabs: name, type, where to look and scope;
 * last-change dates; user and filter text.
 */
public class FindDialogTabbedPanel extends JPanel {
	public static String revisionNumber = "$Revision: 1.1 $";
	static Unit unit = new Unit("FindDialogTabbedPanel", "candle.kcf.dialogs", revisionNumber);

	private Bundle bundle = KcfBundle.getBundle();
	private String handler;
	/**
	 * Each entry is a {toType, resType} pair. Entry i of the type choice after "any" is
	 * knownTypes[i - 1].
	 */
	private int[][] knownTypes = TypeInfo.knownTypes();

	private JTextField nameField = new JTextField("*", 20);
	private JComboBox typeChoice = new JComboBox();
	private JComboBox lookInChoice = new JComboBox();
	private JComboBox scopeChoice = new JComboBox();
	private JTextField startDateField = new JTextField(10);
	private JTextField endDateField = new JTextField(10);
	private JTextField userField = new JTextField(20);
	private JTextField filterField = new JTextField(20);

	/**
	 * @param selectItems the items offered under "look in", followed by the whole tree, which
	 *                    starts the search at the handle given as handler
	 * @param handler     the handle of the tree root
	 */
	public FindDialogTabbedPanel(TreeItem[] selectItems, String handler) {
		super(new BorderLayout());
		this.handler = handler;

		typeChoice.addItem(bundle.getString("FINDTAB_ANY_TYPE"));
		for (int i = 0; i < knownTypes.length; i++) {
			typeChoice.addItem(TypeInfo.make(knownTypes[i][0], knownTypes[i][1]).displayableName);
		}
		// Null arrays and null entries are skipped; the whole-tree entry added below is always
		// present.
		if (selectItems != null) {
			for (int i = 0; i < selectItems.length; i++) {
				if (selectItems[i] != null) {
					lookInChoice.addItem(selectItems[i]);
				}
			}
		}
		// This entry is a String, not a TreeItem, which is how fillInConstraints knows to fall
		// back on handler.
		lookInChoice.addItem(bundle.getString("FINDTAB_ALL_OBJECTS"));
		scopeChoice.addItem(bundle.getString("FINDTAB_SCOPE_SUBTREE"));
		scopeChoice.addItem(bundle.getString("FINDTAB_SCOPE_CHILDREN"));

		// While a date field holds text that is neither blank nor a yyyy-mm-dd date from 1900 to
		// 2099, Swing keeps the focus in that field.
		InputVerifier dateVerifier = new InputVerifier() {
			public boolean verify(JComponent input) {
				String text = ((JTextField) input).getText().trim();
				return text.length() == 0 || parseDate(text) != null;
			}
		};
		startDateField.setInputVerifier(dateVerifier);
		endDateField.setInputVerifier(dateVerifier);
		startDateField.setToolTipText(bundle.getString("FINDTAB_DATE_FORMAT"));
		endDateField.setToolTipText(bundle.getString("FINDTAB_DATE_FORMAT"));

		JPanel general = new JPanel(new GridBagLayout());
		addRow(general, 0, "FINDTAB_NAME", nameField);
		addRow(general, 1, "FINDTAB_TYPE", typeChoice);
		addRow(general, 2, "FINDTAB_LOOK_IN", lookInChoice);
		addRow(general, 3, "FINDTAB_SCOPE", scopeChoice);

		JPanel dates = new JPanel(new GridBagLayout());
		addRow(dates, 0, "FINDTAB_START_DATE", startDateField);
		addRow(dates, 1, "FINDTAB_END_DATE", endDateField);
		dates.add(new JLabel(bundle.getString("FINDTAB_DATE_FORMAT")), new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

		JPanel more = new JPanel(new GridBagLayout());
		addRow(more, 0, "FINDTAB_USER", userField);
		addRow(more, 1, "FINDTAB_FILTER", filterField);

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(bundle.getString("FINDTAB_GENERAL"), general);
		tabs.addTab(bundle.getString("FINDTAB_DATES"), dates);
		tabs.addTab(bundle.getString("FINDTAB_MORE"), more);
		add(tabs, BorderLayout.CENTER);
	}

	/**
	 * The label sits in column 0 at its natural width, and the field in column 1 takes all extra
	 * width and stretches across it.
	 */
	private void addRow(JPanel panel, int row, String labelKey, JComponent field) {
		panel.add(new JLabel(bundle.getString(labelKey)), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
	}

	/**
	 * Fills every field of fp from the panel. A blank name is "*"; the type "any" is 0/0; a
	 * blank or unreadable date is "", otherwise the 16-character server form, the start at the
	 * first and the end at the last millisecond of its day.
	 */
	public void fillInConstraints(FindDialog.FindParameters fp) {
		Function f = unit.entry(entryOf.Public, "fillInConstraints");
		Object lookIn = lookInChoice.getSelectedItem();
		// Selecting the whole-tree entry, or having no selection, gives handler.
		fp.theHandle = (lookIn instanceof TreeItem) ? ((TreeItem) lookIn).handle : handler;
		int type = typeChoice.getSelectedIndex();
		// Index 0 is "any". Index 3, for example, reads knownTypes[2].
		fp.toType = (type > 0) ? knownTypes[type - 1][0] : 0;
		fp.resType = (type > 0) ? knownTypes[type - 1][1] : 0;
		fp.theName = nameField.getText().trim();
		if (fp.theName.length() == 0) {
			fp.theName = "*";
		}
		// The choice lists subtree first and children second, so subtree gives 1 and children
		// gives 0.
		fp.scope = (scopeChoice.getSelectedIndex() == 1) ? 0 : 1;
		fp.startDate = serverDate(startDateField.getText(), "000000000");
		fp.endDate = serverDate(endDateField.getText(), "235959999");
		fp.theUser = userField.getText().trim();
		fp.aFilter = filterField.getText().trim();
		f.print("handle=" + fp.theHandle + " type=" + fp.toType + "/" + fp.resType + " name=" + fp.theName
				+ " scope=" + fp.scope + " dates=" + fp.startDate + ".." + fp.endDate);
		f.exit();
	}

	/** yyyy-mm-dd (years 1900 to 2099) to CYYMMDD followed by the given time; "" when none. */
	private static String serverDate(String text, String time) {
		LocalDate d = parseDate(text.trim());
		if (d == null) {
			return "";
		}
		// The leading digit covers only two centuries: 0 for 19xx and 1 for 20xx. For example,
		// 2024-03-05 with the start time gives "1" + "240305" + "000000000" = "1240305000000000",
		// which is 16 characters.
		String century = (d.getYear() >= 2000) ? "1" : "0";
		return century + String.format("%02d%02d%02d", d.getYear() % 100, d.getMonthValue(), d.getDayOfMonth()) + time;
	}

	private static LocalDate parseDate(String text) {
		try {
			// LocalDate.parse accepts only the ISO yyyy-mm-dd form. Years outside 1900 to 2099
			// count as unreadable because the century digit cannot express them.
			LocalDate d = LocalDate.parse(text);
			return (d.getYear() >= 1900 && d.getYear() <= 2099) ? d : null;
		} catch (DateTimeParseException e) {
			return null;
		}
	}
}
