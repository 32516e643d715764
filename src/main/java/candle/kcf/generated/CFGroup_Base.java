/*
 * Builds a composite list that always has a CFGroupSP page. A CFModelDef2 page goes before it when
 * prototype is set, and a CFModelRef page goes after it when isdef is set. The first page is
 * expanded before the array is registered. setAttributeData passes the data to the superclass,
 * then checkPlatformObjectVersionValidity resets validity for this list's type code, but only when
 * the platform and version properties give a known PlatformType.
 */
package candle.kcf.generated;

import candle.kcf.lists.CompositeList;
import candle.kcf.lists.Sublist;
import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.ConfigurationProperty;
import candle.kcf.sublists.CFGroupSP;
import candle.kcf.sublists.CFModelDef2;
import candle.kcf.sublists.CFModelRef;
import candle.kcf.util.PlatformType;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

public class CFGroup_Base extends CompositeList
{
  public static String getVersion()
  {
    return "2009/01/08 22:19:43 CFGroup_Base";
  }

  public static String getBaseVersionId()
  {
    return "1.0.0";
  }

  static Unit unit = new Unit("CFGroup_Base", "candle.kcf.generated", "$Revision: 1.18 $");

  public CFGroup_Base(boolean isdef, boolean prototype)
  {
    super();

    KCFExpanderItem expander = null;

    Function function = unit.entry(entryOf.Public, "CFGroup_Base");

    if (function.isTracing(classOf.Flow)) {
        function.print("    "+isdef + ", " + prototype);
    }

    setName("CFGroup");

    type = 3;

    // nl starts at 1 for the CFGroupSP page and adds one for each flag, so the zero check below
    // never returns.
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
      // ipt moves the group page past the prototype page: with prototype set it goes to index 1,
      // otherwise to index 0.
      ipt = 1;
      lists[0] = new CFModelDef2();
    }
    lists[0 + ipt] = new CFGroupSP();
    // The group page is told whether this list is a prototype; this constructor sets
    // this.prototype to true only on the branch above.
    lists[0 + ipt].setIsPrototype(this.prototype);

    if (isdef)
    {
      lists[nl - 1] = new CFModelRef();
    }
    // Index 0 holds the prototype page when one was added, otherwise the group page. With both
    // flags set, the order is CFModelDef2, CFGroupSP, CFModelRef.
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

     ConfigurationProperty thisKCFsp = data.getConfigurationProperty(6910);
     if (thisKCFsp instanceof ConfigurationProperty){
       ConfigurationProperty platform = data.getConfigurationProperty(6911);
       if (platform instanceof ConfigurationProperty){
          int platformType = Integer.parseInt(platform.getValue());
          int versionRequest = Integer.parseInt(thisKCFsp.getValue());
          PlatformType ptype = new PlatformType(platformType,versionRequest);
          // resetValidity runs only for a known PlatformType, and it uses the version that ptype
          // reports rather than the raw request.
          if (!ptype.isUnknown())
            resetValidity(platformType ,ptype.getVersion(), type);

       }
    }

    function.exit();
  }
}
