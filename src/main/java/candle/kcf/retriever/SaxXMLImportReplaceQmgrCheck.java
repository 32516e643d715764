/*
 * Checks an import XML file with SAX and records a prototype name from it. startElement pushes
 * each element name onto vCurrentList and, for PROTONAME, starts collecting text through
 * characters. endElement pops the stack and inspects the new top, the parent of the closed
 * element: a RESMODELRF, RESMODEL or GRPMODEL directly under MGSYSMODEL clears bParse, and a
 * non-empty PROTONAME under MGSYSMODEL or RESMODEL stores its text in Resname. parse drives one
 * fresh handler over the stream.
 */
package candle.kcf.retriever;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxXMLImportReplaceQmgrCheck extends DefaultHandler{

	protected Vector vCurrentList =  new Vector();
	/**
	 * Starts true and is only ever set to false, so one disallowed child anywhere fails the whole
	 * check.
	 */
	protected boolean bParse = true;
	/**
	 * Static, so it is shared by every handler and never reset by parse; a file without a matching
	 * PROTONAME leaves the previous file's value in place.
	 */
	protected static String Resname = "";

	public boolean getParseRetult(){
		return bParse;
	}

	private int iCurNodeType = 0;
	private StringBuffer strCurValue = null;

	public static String getResname(){
		return Resname;
	}
	public void startElement(String namespaceURI, String localname, String qName, Attributes attr) throws SAXException {

		vCurrentList.add(qName);


		if (qName == "PROTONAME")
		{
			iCurNodeType = 2;
		}

		strCurValue = new StringBuffer();
	}

	public void characters (char[] ch, int start, int length) throws SAXException {

		if (iCurNodeType == 2)
		{
			strCurValue.append(ch,start,length);
		}
	}

	public void endElement(String namespaceURI, String localname, String qName) throws SAXException {

		if (vCurrentList.size() > 0)
		{
			vCurrentList.remove(vCurrentList.size() - 1);
			// After popping the root element the stack is empty, and this guard keeps get(-1) from
			// being called.
			if (vCurrentList.size() > 0)
			{

				String prev = (String) vCurrentList.get(vCurrentList.size() - 1);
				if (prev.equals("MGSYSMODEL"))
				{
					// For example, with MGSYSMODEL containing GRPMODEL, closing GRPMODEL leaves
					// MGSYSMODEL on top, so the check fails.
					if(qName.equals("RESMODELRF")||qName.equals("RESMODEL")||qName.equals("GRPMODEL"))
							bParse = false;

					if(strCurValue.length() > 0 && qName.equals("PROTONAME"))
						Resname = strCurValue.toString();

				}

				if (prev.equals("RESMODEL"))
				{
					if(strCurValue.length() > 0 && qName.equals("PROTONAME"))
						Resname = strCurValue.toString();
				}
			}

		}

		// Resetting here stops text that follows the closing tag from being appended to the next
		// captured value.
		iCurNodeType = 0;
		strCurValue = new StringBuffer();
	}


	/**
	 * Returns true only if parsing succeeded and no disallowed child was seen; the caller keeps
	 * ownership of the stream.
	 */
	public static boolean parse( FileInputStream inStream ){

		SaxXMLImportReplaceQmgrCheck hdlResult = null ;

		/** hdlResult is the handler collecting the result */
		hdlResult = new SaxXMLImportReplaceQmgrCheck();

		/** factory is the SAX factory */
		SAXParserFactory factory = SAXParserFactory.newInstance();

		try{

			// do not resolve external entities or load external DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			SAXParser parser = factory.newSAXParser();
			parser.parse(inStream, hdlResult);

		}
		catch(SAXException err)
		{
			System.out.println("error on XMLFormatTableData parseXML " + err.getMessage());
			hdlResult = null;
		}
		catch(UnsupportedEncodingException err)
		{
			System.out.println("error on XMLFormatTableData parseXML " + err.getMessage());
			hdlResult = null;
		}
		catch(java.io.IOException err)
		{
			System.out.println("error on XMLFormatTableData parseXML " + err.getMessage());
			hdlResult = null;
		}
		catch( ParserConfigurationException pce)
		{
			System.out.println("error on XMLFormatTableData parseXML " + pce.getMessage());
			hdlResult = null;
		}
		// a failed parse counts as a failed check
		return hdlResult != null && hdlResult.getParseRetult();
	}

	public static void main(String[] args)
	{
		try {

			FileInputStream inStream = new FileInputStream( args[0] );
			boolean bstatus=SaxXMLImportReplaceQmgrCheck.parse(inStream);
			if( bstatus ) {
				System.out.println("Parsed");
			}else
			{
				System.out.println("fail");
			}
		}
		catch(java.io.IOException err)
		{
			System.out.println("error on XMLFormatTableData parseXML " + err.getMessage());
		}
	}



}
