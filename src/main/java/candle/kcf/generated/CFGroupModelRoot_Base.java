/*
 * Builds a composite list of at most two pages, chosen by the isdef and prototype flags. When
 * attribute data arrives, it re-checks validity against the object's platform and requested
 * version. The constructor puts a CFModelDef2 page first when prototype is set and a CFModelRef
 * page last when isdef is set, expands the first page and registers the array. setAttributeData
 * passes the data to the superclass first and then calls checkPlatformObjectVersionValidity.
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

public class CFGroupModelRoot_Base extends CompositeList
{
  public static String getVersion()
  {
    return "2009/01/08 22:19:43 CFGroupModelRoot_Base";
  }

  public static String getBaseVersionId()
  {
    return "1.0.0";
  }

  static Unit unit = new Unit("CFGroupModelRoot_Base", "candle.kcf.generated", "$Revision: 1.18 $");

  public CFGroupModelRoot_Base(boolean isdef, boolean prototype)
  {
    super();

    KCFExpanderItem expander = null;

    Function function = unit.entry(entryOf.Public, "CFGroupModelRoot_Base");

    if (function.isTracing(classOf.Flow)) {
        function.print("    "+isdef + ", " + prototype);
    }

    setName("CFGroupModelRoot");

    // Type code for this list; checkPlatformObjectVersionValidity also passes it to resetValidity.
    type = 27;

    // One sublist for each flag, so nl is 0, 1 or 2.
    int nl = 0;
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

    if (isdef)
    {
      // nl - 1 is always the last slot. With both flags set, nl is 2 and the reference page lands
      // at index 1; with only isdef set, nl is 1 and it takes index 0.
      lists[nl - 1] = new CFModelRef();
    }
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

     // Both properties must be present, since a null result fails the instanceof test and skips
     // the check. Their values must parse as ints, or Integer.parseInt throws
     // NumberFormatException.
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
