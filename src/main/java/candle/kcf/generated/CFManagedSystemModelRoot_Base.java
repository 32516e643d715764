/*
 * Builds a composite list of at most two pages, chosen by the isdef and prototype flags. When
 * attribute data arrives, it re-checks validity against the object's platform and requested
 * version. The constructor puts a CFModelDef2 page first when prototype is set and a CFModelRef
 * page last when isdef is set, expands the first page and registers the array. setAttributeData
 * passes the data to the superclass first, then calls checkPlatformObjectVersionValidity.
 */
package candle.kcf.generated;

import candle.kcf.lists.CompositeList;
import candle.kcf.lists.Sublist;
import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.ConfigurationProperty;
import candle.kcf.sublists.CFModelDef2;
import candle.kcf.sublists.CFModelRef;
import candle.kcf.util.PlatformType;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

public class CFManagedSystemModelRoot_Base extends CompositeList
{
  public static String getVersion()
  {
    return "2009/01/08 22:19:43 CFManagedSystemModelRoot_Base";
  }

  public static String getBaseVersionId()
  {
    return "1.0.0";
  }

  static Unit unit = new Unit("CFManagedSystemModelRoot_Base", "candle.kcf.generated", "$Revision: 1.18 $");

  public CFManagedSystemModelRoot_Base(boolean isdef, boolean prototype)
  {
    super();

    KCFExpanderItem expander = null;

    Function function = unit.entry(entryOf.Public, "CFManagedSystemModelRoot_Base");

    if (function.isTracing(classOf.Flow)) {
        function.print("    "+isdef + ", " + prototype);
    }

    setName("CFManagedSystemModelRoot");

    // Type code for this list; it is also passed to resetValidity.
    type = 26;

    // nl counts the flags that are set.
    int nl = 0;
    if (isdef)
      nl++;
    if (prototype)
      nl++;

    // With neither flag set, the constructor returns here, and no pages are registered by it.
    if (nl == 0)
      return;

    Sublist[] lists = new Sublist[nl];
    int ipt = 0;

    // Build the sublists
    if (prototype)
    {
      this.prototype = true;
      ipt = 1;
      lists[0] = new CFModelDef2();
    }

    if (isdef)
    {
      // Example: only isdef set gives nl 1, so CFModelRef fills index 0. With both flags set, nl
      // is 2 and it goes to index 1, after CFModelDef2.
      lists[nl - 1] = new CFModelRef();
    }
    // lists[0] is never null at this point: it is CFModelDef2 when prototype is set, otherwise
    // CFModelRef.
    lists[0].expand();

    setLists(lists);

    function.exit();
  }

  public void setAttributeData(AttributeData data)
  {
    KCFExpanderItem expander;
    expander = null;

    Function function = unit.entry(entryOf.Public, "setAttributeData");

    super.setAttributeData(data);

    checkPlatformObjectVersionValidity(data);
    function.exit();
  }

  public void checkPlatformObjectVersionValidity(AttributeData data){
     KCFExpanderItem expander;
     expander = null;

     Function function = unit.entry(entryOf.Public, "checkPlatformObjectVersionValidity");

     // Both properties must be present for the check to run, and their values must parse as ints,
     // or Integer.parseInt throws NumberFormatException.
     ConfigurationProperty thisKCFsp = data.getConfigurationProperty(6910);
     if (thisKCFsp instanceof ConfigurationProperty){
       ConfigurationProperty platform = data.getConfigurationProperty(6911);
       if (platform instanceof ConfigurationProperty){
          int platformType = Integer.parseInt(platform.getValue());
          int versionRequest = Integer.parseInt(thisKCFsp.getValue());
          PlatformType ptype = new PlatformType(platformType,versionRequest);
          // resetValidity runs only for a known PlatformType, using the version that ptype reports
          // together with this list's type code.
          if (!ptype.isUnknown())
            resetValidity(platformType ,ptype.getVersion(), type);

       }
    }

    function.exit();
  }
}
