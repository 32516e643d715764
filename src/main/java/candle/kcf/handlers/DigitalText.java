/*
 * Keeps a Swing text field's content to integer text: the field installs its own document model,
 * and that document drops any inserted string that does not parse as an int.
 */
package candle.kcf.handlers;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Simple class to restrict a text field to numbers only.
 */
class DigitalText extends JTextField {
    public DigitalText() {
    }

    public DigitalText(int cols) {
        super(cols);
    }

    public DigitalText(String text, int cols) {
        super(text, cols);
    }

    /**
     * JTextField calls this while it is being built, so every constructor ends up with the
     * filtering document.
     */
    protected Document createDefaultModel() {
        return new DigitalTextDocument(this);
    }

    static class DigitalTextDocument extends PlainDocument {
        private final DigitalText owner;
        DigitalTextDocument(DigitalText owner) {
            this.owner = owner;
        }

        /**
         * Each insertion, typed or pasted, is tested as a whole: "42" is kept, "4a" is dropped
         * entirely, "-7" passes because parseInt accepts a sign, and "9999999999" is dropped as
         * out of int range.
         */
        public void insertString(int offset, String insert, AttributeSet a) throws BadLocationException {
            if (null == insert) return;
            try {
                // only text that parses as an integer is inserted
                Integer.parseInt(insert);
                super.insertString(offset, insert, a);
            }
            catch(NumberFormatException nfe) {
                // do nothing
            }
        }
    }
}
