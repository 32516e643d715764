/*
 * Builds a composite list that always has a CFManagedSystemGroupSP page. A CFModelDef2 page goes
 * before it when prototype is set, and a CFModelRef page goes after it when isdef is set. The
 * first page is expanded before the array is registered. setAttributeData passes the data to the
 * superclass, then checkPlatformObjectVersionValidity resets validity for this list's type code
 * when the platform and version properties give a known PlatformType.
 */
package candle.kcf.generated;

import candle.kcf.lists.CompositeList;
import candle.kcf.lists.Sublist;
import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.ConfigurationProperty;
import candle.kcf.sublists.CFManagedSystemGroupSP;
import candle.kcf.sublists.CFModelDef2;
import candle.kcf.sublists.CFModelRef;
import candle.kcf.util.PlatformType;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

public class CFManagedSystemGroup_Base extends CompositeList
{
  public static String getVersion()
  {
    return "2009/01/08 22:19:43 CFManagedSystemGroup_Base";
  }

  public static String getBaseVersionId()
  {
    return "1.0.0";
  }

  static Unit unit = new Unit("CFManagedSystemGroup_Base", "candle.kcf.generated", "$Revision: 1.18 $");

  public CFManagedSystemGroup_Base(boolean isdef, boolean prototype)
  {
    super();

    KCFExpanderItem expander = null;

    Function function = unit.entry(entryOf.Public, "CFManagedSystemGroup_Base");

    if (function.isTracing(classOf.Flow)) {
        function.print("    "+isdef + ", " + prototype);
    }

    setName("CFManagedSystemGroup");

    // Type code for this list; checkPlatformObjectVersionValidity passes it to resetValidity.
    type = 1;

    // nl starts at 1 for the group page and adds one for each flag, so the zero check below never
    // returns.
    int nl = 1;
    if (isdef)
      nl++;
    if (prototype)
      nl++;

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
    // With prototype set, ipt is 1, so the group page goes to index 1 after CFModelDef2; otherwise
    // it takes index 0.
    lists[0 + ipt] = new CFManagedSystemGroupSP();
    lists[0 + ipt].setIsPrototype(this.prototype);

    if (isdef)
    {
      // Example: isdef true and prototype false give nl 2, so the lists are CFManagedSystemGroupSP
      // at 0 and CFModelRef at 1. With both flags set, nl is 3 and CFModelRef goes to index 2.
      lists[nl - 1] = new CFModelRef();
    }
    // The first page is expanded: CFModelDef2 when prototype is set, otherwise the group page.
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

     // A null result for either property fails the instanceof test and leaves validity as it was.
     // Non-numeric values make Integer.parseInt throw NumberFormatException.
     ConfigurationProperty thisKCFsp = data.getConfigurationProperty(6910);
     if (thisKCFsp instanceof ConfigurationProperty){
       ConfigurationProperty platform = data.getConfigurationProperty(6911);
       if (platform instanceof ConfigurationProperty){
          int platformType = Integer.parseInt(platform.getValue());
          int versionRequest = Integer.parseInt(thisKCFsp.getValue());
          PlatformType ptype = new PlatformType(platformType,versionRequest);
          if (!ptype.isUnknown())
            resetValidity(platformType ,ptype.getVersion(), type);

       }
    }

    function.exit();
  }
}
