/*
 * Modal dialog that lists the objects to compare and offers two check boxes. The caller reads
 * option1 and option2 once the dialog has closed.
 */
package candle.kcf.dialogs;

import candle.kcf.resources.KcfBundle;
import candle.kcf.util.CenterDialog;
import candle.kjr.resource.Bundle;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks how two objects are compared. Option 1 also lists the properties that are equal, option 2
 * leaves the description properties out. Each option is 0 or 1 after OK, both are -1 after
 * Cancel or when the window is closed.
 */
public class CompOptions extends JDialog implements ActionListener {
	public static String revisionNumber = "$Revision: 1.1 $";

	public int option1 = -1;
	public int option2 = -1;

	private JCheckBox equalBox;
	private JCheckBox noDescriptionBox;
	private JButton okButton;
	private JButton cancelButton;

	public CompOptions(Frame parent, String title, String[] names) {
		// Because the dialog is modal, the caller's setVisible(true) returns only after OK, Cancel
		// or closing the window.
		super(parent, title, true);
		Bundle bundle = KcfBundle.getBundle();
		equalBox = new JCheckBox(bundle.getString("COMP_OPT_EQUAL"));
		noDescriptionBox = new JCheckBox(bundle.getString("COMP_OPT_NODESC"));
		okButton = new JButton(bundle.getString("CONFIG_FROM_MQ_OK"));
		cancelButton = new JButton(bundle.getString("CONFIG_FROM_MQ_CANCEL"));
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		JPanel options = new JPanel(new GridLayout(0, 1));
		options.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		options.add(new JLabel(bundle.getString("COMP_OPT_OBJECTS")));
		for (int i = 0; i < names.length; i++) {
			options.add(new JLabel("    " + names[i]));
		}
		options.add(equalBox);
		options.add(noDescriptionBox);

		JPanel buttons = new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().add(options, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter acts as OK.
		getRootPane().setDefaultButton(okButton);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		CenterDialog.center(this);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			option1 = equalBox.isSelected() ? 1 : 0;
			option2 = noDescriptionBox.isSelected() ? 1 : 0;
		}
		// Every button disposes the dialog, but only OK sets the options, so Cancel leaves both at
		// -1. Closing the window disposes it without any action event, so they stay -1 there too.
		dispose();
	}
}
