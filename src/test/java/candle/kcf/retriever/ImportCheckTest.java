/*
 * Runs the main methods of the two SAX import checkers on temporary XML files and compares what
 * they print. run writes the XML and sends System.out to a buffer for the call. It then returns
 * the trimmed output.
 */
package candle.kcf.retriever;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;

/** The two import-check programs, run on import files, as printed. */
public class ImportCheckTest {
    /**
     * Gives each test a fresh directory for the import files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What main prints for an import file holding this XML. */
    private String run(Consumer<String[]> main, String xml) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), xml);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so println output reaches the buffer without an explicit flush.
        System.setOut(new PrintStream(printed, true));
        try {
            main.accept(new String[] {file.getPath()});
        } finally {
            // Restored in finally, so output goes back to the console even when main throws.
            System.setOut(out);
        }
        return printed.toString().trim();
    }

    @Test
    public void listsReferencesAndChecksTheQmgrReplacement() throws Exception {
        String refs = "<IMPORT><GRPMODELRF><BASEDON>G7</BASEDON></GRPMODELRF>"
                + "<RESMODELRF><BASEDON>R9</BASEDON></RESMODELRF><RESMODELRF><BASEDON>R9</BASEDON></RESMODELRF></IMPORT>";
        String printed = run(SaxXMLImportCheckHandler::main, refs);
        // Twenty is the length of "below are the search", so only the text after that heading is
        // kept.
        String search = printed.substring(printed.indexOf("below are the search") + 20).trim();
        // The two R9 references appear as one line with Found 2. The GRPMODELRF reference does not
        // appear in the search list.
        assertEquals("Name is: RESMODELRF ObjectType is: 12 resource type is:0 Handle is: R9 Found is: 2", search);

        // A RESMODELRF directly under MGSYSMODEL prints "fail"; one nested in a GRPMODELRF prints
        // "Parsed".
        assertEquals("fail", run(SaxXMLImportReplaceQmgrCheck::main, "<MGSYSMODEL><RESMODELRF/></MGSYSMODEL>"));
        assertEquals("Parsed", run(SaxXMLImportReplaceQmgrCheck::main,
                "<MGSYSMODEL><GRPMODELRF><RESMODELRF/></GRPMODELRF></MGSYSMODEL>"));
    }
}
