package candle.kcf.dialogs;

import candle.kcf.resources.KcfBundle;
import candle.kcf.util.ShowHelp;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The Save, Cancel and Help buttons of a TwoColumnListDialog. Save is enabled only when the
 * dialog can change its object.
 */
public class ScheduleButtonPanel extends JPanel implements ActionListener {
	public static String revisionNumber = "$Revision: 1.1 $";

	private JButton saveButton = new JButton(KcfBundle.getBundle().getString("SYMBED_SAV"));
	private JButton cancelButton = new JButton(KcfBundle.getBundle().getString("SYMBED_CAN"));
	private JButton helpButton = new JButton(KcfBundle.getBundle().getString("SYMBED_HLP"));
	private TwoColumnListDialog twoColumnList = null;
	private boolean browse;
	private Object helpTopic;

	public ScheduleButtonPanel() {
		this(false, null);
	}

	/**
	 * @param browse    true keeps Save disabled whatever the dialog allows
	 * @param helpTopic the help topic (its text) shown by Help; null for the property list's topic
	 */
	public ScheduleButtonPanel(boolean browse, Object helpTopic) {
		super(new FlowLayout(FlowLayout.RIGHT));
		this.browse = browse;
		this.helpTopic = helpTopic;
		saveButton.setEnabled(false);
		saveButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		add(saveButton);
		add(cancelButton);
		add(helpButton);
	}

	/** Connects the buttons to their dialog; null leaves them without one. */
	public void setTwoColumnList(TwoColumnListDialog tcl) {
		twoColumnList = tcl;
		saveButton.setEnabled(tcl != null && !browse && tcl.isEditable());
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == helpButton) {
			ShowHelp.display((helpTopic != null) ? helpTopic.toString() : "kcf.TwoColumnList");
		} else if (twoColumnList != null) {
			if (source == saveButton) {
				twoColumnList.save();
			} else if (source == cancelButton) {
				twoColumnList.close();
			}
		}
	}
}
