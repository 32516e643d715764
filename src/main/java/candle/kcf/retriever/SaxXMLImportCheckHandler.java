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

/**
 * SAX handler that collects GRPMODELRF and RESMODELRF elements, using the text of a BASEDON
 * element inside each one as its handle.
 */
public class SaxXMLImportCheckHandler extends DefaultHandler{

	// one element found in the import file
	public class ImportCheckData
	{
		public String strName = "";
		public int iObjectType = -1;
		public int iResourceType = 0;
		public String strHandle = "";
		public int iFound = 0;
		public void printIt()
		{
			String strResult = "";

			strResult =  "Name is: " +  strName  +  " ObjectType is: " +  iObjectType + " resource type is:" + iResourceType
				+ " Handle is: " + strHandle + " Found is: " + iFound;
			System.out.println(strResult);
		}

	}

	/**
	 * vAllResult keeps every reported item. vResult keeps one item per object type and handle.
	 * vCurrentList is a stack with one item per open element.
	 */
	protected Vector vAllResult =  new Vector();
	protected Vector vResult =  new Vector();
	protected Vector vCurrentList =  new Vector();


	/**
	 * return the result, without items of the same object type and handle twice
	 * @return the result items
	 */
	public Vector getResult()
	{
		return vResult;
	}

	/**
	 * return all the result, with duplicated items
	 * @return all the result items
	 */
	public Vector getAllResult()
	{
		return vAllResult;
	}

	/*
	 * returns the result items that are not matched exactly once in the input
	 */
	public Vector getSearchResult(Vector vInput)
	{
		Vector vReturn = new Vector();

		for (int i = 0 ; i < vResult.size() ; i++)
		{
			ImportCheckData tmpItem = (ImportCheckData)vResult.get(i);
			// Counts are written onto the shared vResult objects, so each call overwrites the
			// previous call's iFound. The returned items are those same objects.
			tmpItem.iFound = 0;
			for (int j = 0 ; j < vInput.size() ; j++)
			{
				ImportCheckData tmpInputItem =  (ImportCheckData)vInput.get(j);

				// now compare the 2 items are same or not
				if (tmpItem.iObjectType == tmpInputItem.iObjectType &&
						tmpItem.iResourceType == tmpInputItem.iResourceType &&
						tmpItem.strHandle.equals(tmpInputItem.strHandle))
				{
					tmpItem.iFound++;
				}
			}

			// items not matched exactly once are put to the output
			if (tmpItem.iFound != 1)
			{
				vReturn.add(tmpItem);
			}

		}


		return vReturn;
	}

	/*
	 * generate the summary, one item for each object type and resource type
	 */
	public Vector getResultSum()
	{
		Vector vReturn = new Vector();

		for(int i = 0; i < vResult.size() ; i++)
		{
			ImportCheckData tmpItem =  (ImportCheckData)vResult.get(i);
			int bFound = 0;

			// look for an item of the same types already in the summary
			for (int j = 0 ; j < vReturn.size(); j++)
			{
				ImportCheckData tmpRet = (ImportCheckData)vReturn.get(j);
				// found , break and go out
				if (tmpRet.iObjectType == tmpItem.iObjectType && tmpRet.iResourceType == tmpItem.iResourceType)
				{
					bFound = 1;
					break;
				}
				else
				{
					System.out.println("item " + tmpItem.iObjectType + " " +  tmpRet.iObjectType +
							" res " + tmpItem.iResourceType + " " + tmpRet.iResourceType);
				}
			}

			// not found in the summary, add it
			if (bFound == 0)
			{
				vReturn.add(tmpItem);
			}
		}



		return vReturn;
	}

	protected void addResult( ImportCheckData obj)
	{

		int bFound = 0;
		// Duplicates are detected by object type and handle only. Resource type is ignored, and
		// the first item seen is the one kept.
		vAllResult.add(obj);

		for (int j = 0 ; j < vResult.size(); j++)
		{
			ImportCheckData tmpRet = (ImportCheckData)vResult.get(j);
			// found , break and go out
			if (tmpRet.iObjectType == obj.iObjectType && tmpRet.strHandle.equals(obj.strHandle))
			{
				bFound = 1;
				break;
			}
		}

		// not found in the original list, add it
		if (bFound == 0)
			vResult.add(obj);


	}


	private int iCurNodeType = 0;
	private StringBuffer strCurValue = null;

	public void startElement(String namespaceURI, String localname, String qName, Attributes attr) throws SAXException {


		// These tests use == on qName, so they match only when the parser passes the same String
		// instance as the literal.
		if (qName == "BASEDON")
		{
			iCurNodeType = 2;
		}

		// The buffer is reset at every start tag, so only text after the innermost open tag is
		// collected, and only inside BASEDON.
		strCurValue = new StringBuffer();

		ImportCheckData sData = new ImportCheckData();
		sData.strName = qName;

		// put the object type here , later will put  handle here
		if (qName == "GRPMODELRF")
		{
			// Only these two elements get an object type. All others keep -1 and are never
			// reported.
			sData.iObjectType = 11;
			sData.iResourceType = 0;
		}

		else if (qName == "RESMODELRF")
		{
			sData.iObjectType = 12;
		}

		vCurrentList.add(sData);
		return;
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
			ImportCheckData tmpCurItem =  (ImportCheckData) vCurrentList.remove(vCurrentList.size() - 1);


			// put the handle here , means the object type was put here and handle is also there
			if (strCurValue.length() > 0)
			{

				// The parent item sits on top of the stack once the closing element is popped. Its
				// handle is set only if it has an object type.
				ImportCheckData prev = (ImportCheckData)vCurrentList.get(vCurrentList.size() - 1);

				// only do this if need capture handle for this object
				if (prev.iObjectType != -1)
				{
					prev.strHandle = strCurValue.toString();
				}

			}


			// if need this item, put it to the result object list
			if (tmpCurItem.iObjectType != -1 && tmpCurItem.strHandle.length() > 0)
			{

				this.addResult(tmpCurItem);

			}


		}

		iCurNodeType = 0;
		strCurValue = new StringBuffer();
	}

	/**
	 * Returns null when parsing fails, so callers must check for null before use.
	 */
	public static SaxXMLImportCheckHandler parse( FileInputStream inStream ){

		SaxXMLImportCheckHandler hdlResult = null ;

		/** hdlResult is the handler collecting the result */
		hdlResult = new SaxXMLImportCheckHandler();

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

		return hdlResult;
	}


	public static void main(String[] args)
	{
		try {

			FileInputStream inStream = new FileInputStream( args[0] );
			SaxXMLImportCheckHandler hdlResult = SaxXMLImportCheckHandler.parse(inStream);
			inStream.close();
			// parse has already printed why it failed
			if (hdlResult == null)
				return;
			Vector vResult =  hdlResult.getResult();

			// print to the screen
			for(int i = 0 ;i < vResult.size(); i++)
			{
				ImportCheckData tmpItem = (ImportCheckData)vResult.get(i);
				tmpItem.printIt();
			}

			// do the sum
			vResult = hdlResult.getResultSum();
			System.out.println("below are the sum" );
			// print to the screen
			if (vResult.size() > 0)
				vResult.add(vResult.get(vResult.size()-1));
			for(int i = 0 ;i < vResult.size(); i++)
			{
				ImportCheckData tmpItem = (ImportCheckData)vResult.get(i);
				tmpItem.printIt();
			}


			// search
			Vector vSearchRet = hdlResult.getSearchResult(vResult);
			System.out.println("below are the search \n");


			// print to the screen
			for(int i = 0 ;i < vSearchRet.size(); i++)
			{
				ImportCheckData tmpItem = (ImportCheckData)vSearchRet.get(i);
				tmpItem.printIt();
			}
		}
		catch(java.io.IOException err)
		{
			System.out.println("error on XMLFormatTableData parseXML " + err.getMessage());
		}
	}



}
