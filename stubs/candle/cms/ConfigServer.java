/*
 * Stand-in for the configuration server: the host console connects it as the client's Retriever.
 * It keeps the tree of configuration objects and prototypes read from an XML file (see
 * stubs/sample-config.xml) in memory and answers the candle.kcf.tables requests from it; changes
 * live as long as the instance.
 */
package candle.cms;

import candle.fw.model.PBasedTable;
import candle.kcf.retriever.Retriever;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The file: nested {@code <object handle name toType resType basedOn copiedFrom qmgr host user
 * date>} elements holding {@code <prop id name value actual/>}, the n-th top-level object being the
 * root of graph n; the top element carries {@code version}, {@code ato} and optionally {@code lock}
 * (the user holding the update lock). An object's version starts at 1 and each change raises it.
 */
public class ConfigServer extends Retriever {

	// Return codes; their texts are in candle/kcf/resources/ErrorMessages.properties.
	public static final int OK = 0;
	public static final int NO_DIFFERENCES = 4331545;
	public static final int NOTHING_TO_COMPARE = 4331999;
	public static final int OBJECT_NOT_FOUND = 4331550;
	public static final int VERSION_CHANGED = 4331551;
	public static final int UPDATE_MODE_NEEDED = 4331552;
	public static final int LOCKED_BY_OTHER_USER = 4331553;
	public static final int NO_COPIED_FROM = 4331554;
	public static final int NO_BASE_OBJECT = 4331555;
	public static final int UNKNOWN_FIND_TRANSACTION = 4331556;
	public static final int COUNT_NOT_ABOVE_0 = 4331557;

	/** A prototype's resType, and the ids of its attribute pages, are shifted by this. */
	private static final int PROTOTYPE_SHIFT = 4096;
	private static final int SYMBOLIC_PAIRS = 1;     // CMAttr_SymParms
	private static final int USE_COUNT = 17;         // CMAttr_Prototype_Use_Count
	/** Divides an object's own symbolic pairs from its base's, as SymbolicsEditor expects. */
	private static final String PROTOTYPE_SEPARATOR = " ".repeat(100) + ",,";
	private static final int FIND_BATCH = 5;
	private static final String RUNNING = "1", FINISHED = "2";

	private static final String[] TOPOLOGY = {"TO_HNDL", "TO_NAME", "TO_TYPE", "RES_TYPE", "TO_VERS", "MDL_USE"};
	private static final String[] DIFFERENCES = {"PROP_NAME", "PROP_DVAL", "PROP_AVAL", "UDESC_DVAL", "UDESC_AVAL"};
	private static final String[] FOUND = {"STATUS", "OBJ_NAME", "OBJ_HNDL", "OBJ_TYPE", "RSC_TYPE", "LAST_USER",
			"LAST_DATE", "QMGR_NAME", "HOST_NAME"};

	/** A refused request: its return code and subtext. */
	private static class Refusal extends Exception {
		final int code;
		final String subtext;

		Refusal(int code, String subtext) {
			super(code + " " + subtext);
			this.code = code;
			this.subtext = subtext;
		}
	}

	private final Element top;
	private final List<Element> roots;
	private final Map<String, Element> objects = new HashMap<>();
	/** Open find transactions: the objects not yet answered. */
	private final Map<String, LinkedList<Element>> finds = new HashMap<>();
	private String lock;
	private int lastHandle = 0, lastTransaction = 0;

	public ConfigServer(String xmlFile) {
		try {
			top = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlFile)).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot load " + xmlFile, e);
		}
		roots = elements(top, "object");
		for (Element o : elements(top.getElementsByTagName("object"))) {
			objects.put(o.getAttribute("handle"), o);
		}
		lock = top.getAttribute("lock").isEmpty() ? null : top.getAttribute("lock");
	}

	public String getServerVersion() {
		return top.getAttribute("version");
	}

	public boolean isATOEnabled() {
		return Boolean.parseBoolean(top.getAttribute("ato"));
	}

	protected synchronized PBasedTable query(String objectTypeConst, Hashtable parms) {
		String request = objectTypeConst + " " + text(parms, "ACTION");
		try {
			switch (request.trim()) {
				case "KCFTPLGY ROOT": return topology(List.of(root(number(parms, "GRAPH"))));
				case "KCFTPLGY CHILDREN": return topology(elements(object(parms, "HANDLE"), "object"));
				case "KCFTPLGY ITEM": return topology(List.of(object(parms, "HANDLE")));
				case "KCFNAV NAVIGATE": return navigate(object(parms, "HANDLE"));
				case "KCFNAV REFERENCE": return answer(new String[] {"REF_HNDL"}, row(handle(base(object(parms, "HANDLE")))));
				case "KCFPROP GET": return properties(parms);
				case "KCFPROP SAVE": return save(parms);
				case "KCFLOCK UPDATE": return lock(text(parms, "USER"));
				case "KCFLOCK BROWSE": return release(text(parms, "USER"));
				case "MC_DIFFERENCES_U": return differences(parms);
				case "MC_GENERIC_DISCR": return discrepancies(object(parms, "HANDLE"));
				case "KCFMULRECS COPIEDFROM": return copiedFrom(object(parms, "HANDLE"));
				case "KCFREP": return replicate(parms);
				case "KCFAFUNC REVERT": return revert(parms);
				case "KCFFIND START": return startFind(parms);
				case "KCFFIND NEXT": return nextFound(text(parms, "TRAN"));
				case "KCFFIND STOP": return stopFind(text(parms, "TRAN"));
				default: throw new IllegalArgumentException("unknown request " + request);
			}
		} catch (Refusal r) {
			// CNPTableData rewrites the description rows of a difference answer, a failed one too,
			// so that one keeps its columns.
			String[] columns = objectTypeConst.startsWith("MC_") ? DIFFERENCES : new String[0];
			return answer(columns, row(blank(columns.length)), r.code, r.subtext);
		}
	}

	// ---- requests

	private PBasedTable topology(List<Element> list) {
		List<Object[]> rows = new ArrayList<>();
		for (Element o : list) {
			rows.add(new Object[] {handle(o), o.getAttribute("name"), o.getAttribute("toType"), String.valueOf(resType(o)),
					String.valueOf(version(o)), String.valueOf(modelUse(o))});
		}
		return answer(TOPOLOGY, rows);
	}

	private PBasedTable navigate(Element o) {
		LinkedList<Object[]> rows = new LinkedList<>();
		for (Element step = o; step != null; step = parent(step)) {
			rows.addFirst(new Object[] {handle(step)});
		}
		return answer(new String[] {"NAV_HANDLE"}, rows);
	}

	private PBasedTable properties(Hashtable parms) throws Refusal {
		Element o = object(parms, "HANDLE");
		checkVersion(o, number(parms, "VERSION"));
		List<Object[]> rows = new ArrayList<>();
		for (Map.Entry<Integer, String[]> p : properties(o, number(parms, "LEVEL") == 1, PROTOTYPE_SEPARATOR).entrySet()) {
			rows.add(new Object[] {String.valueOf(p.getKey()), p.getValue()[0], p.getValue()[1]});
		}
		return answer(new String[] {"PROP_ID", "PROP_NAME", "PROP_VALUE"}, rows);
	}

	private PBasedTable save(Hashtable parms) throws Refusal {
		Element o = object(parms, "HANDLE");
		String user = text(parms, "USER");
		checkLock(user);
		checkVersion(o, number(parms, "VERSION"));
		for (Object key : parms.keySet()) {
			if (key.toString().startsWith("PROP.")) {
				String value = text(parms, key.toString());
				int id = Integer.parseInt(key.toString().substring("PROP.".length()));
				if (id == SYMBOLIC_PAIRS && value.contains(PROTOTYPE_SEPARATOR)) {
					value = value.substring(0, value.indexOf(PROTOTYPE_SEPARATOR));
				}
				setProperty(o, id, value);
			}
		}
		changed(o, user);
		return done();
	}

	private PBasedTable lock(String user) throws Refusal {
		if (lock != null && !lock.equals(user)) {
			throw new Refusal(LOCKED_BY_OTHER_USER, lock);
		}
		lock = user;
		return done();
	}

	private PBasedTable release(String user) {
		if (user.equals(lock)) {
			lock = null;
		}
		return done();
	}

	/** Option bit 0 also lists equal properties, bit 1 leaves description properties out. */
	private PBasedTable differences(Hashtable parms) throws Refusal {
		Element o1 = object(parms, "HANDLE1"), o2 = object(parms, "HANDLE2");
		checkVersion(o1, number(parms, "VERSION1"));
		checkVersion(o2, number(parms, "VERSION2"));
		int option = number(parms, "OPTION");
		Map<String, String> values1 = byName(properties(o1, true, ",")), values2 = byName(properties(o2, true, ","));
		Set<String> names = new LinkedHashSet<>(values1.keySet());
		names.addAll(values2.keySet());
		if ((option & 2) != 0) {
			names.removeIf(ConfigServer::isDescription);
		}
		if (names.isEmpty()) {
			throw new Refusal(NOTHING_TO_COMPARE, "");
		}
		List<Object[]> rows = new ArrayList<>();
		for (String name : names) {
			String v1 = values1.getOrDefault(name, ""), v2 = values2.getOrDefault(name, "");
			if ((option & 1) != 0 || !v1.equals(v2)) {
				rows.add(difference(name, v1, v2));
			}
		}
		return differenceAnswer(rows);
	}

	/** The object's own values against the values on the managed system ({@code actual}). */
	private PBasedTable discrepancies(Element o) throws Refusal {
		List<Object[]> rows = new ArrayList<>();
		for (Element p : elements(o, "prop")) {
			if (p.hasAttribute("actual") && !p.getAttribute("actual").equals(p.getAttribute("value"))) {
				rows.add(difference(p.getAttribute("name"), p.getAttribute("value"), p.getAttribute("actual")));
			}
		}
		return differenceAnswer(rows);
	}

	private PBasedTable copiedFrom(Element o) throws Refusal {
		if (o.getAttribute("copiedFrom").isEmpty()) {
			throw new Refusal(NO_COPIED_FROM, o.getAttribute("name"));
		}
		Element source = object(o.getAttribute("copiedFrom"));
		return answer(new String[] {"COPYHANDLE", "TO_NAME"}, row(handle(source), source.getAttribute("name")));
	}

	/** COUNT copies of the object and its own properties, under its parent. */
	private PBasedTable replicate(Hashtable parms) throws Refusal {
		Element o = object(parms, "HANDLE");
		int count = number(parms, "COUNT");
		if (count <= 0) {
			throw new Refusal(COUNT_NOT_ABOVE_0, String.valueOf(count));
		}
		String user = text(parms, "USER");
		checkLock(user);
		checkVersion(o, number(parms, "VERSION"));
		Element parent = parent(o);
		if (parent == null) {
			throw new Refusal(OBJECT_NOT_FOUND, "parent of " + o.getAttribute("name"));
		}
		String name = text(parms, "TEXT").isEmpty() ? o.getAttribute("name") : text(parms, "TEXT");
		for (int i = 0; i < count; i++) {
			Element copy = (Element) o.cloneNode(false);
			for (Element p : elements(o, "prop")) {
				copy.appendChild(p.cloneNode(false));
			}
			copy.setAttribute("handle", newHandle());
			copy.setAttribute("name", name + lowestUnusedNumber(parent, name));
			copy.removeAttribute("version");
			copy.removeAttribute("copiedFrom");
			stamp(copy, user);
			parent.appendChild(copy);
			objects.put(handle(copy), copy);
		}
		return done();
	}

	/** Drops the object's own values of the properties its base defines. */
	private PBasedTable revert(Hashtable parms) throws Refusal {
		Element o = object(parms, "HANDLE");
		String user = text(parms, "USER");
		checkLock(user);
		checkVersion(o, number(parms, "VERSION"));
		Set<Integer> inherited = new HashSet<>();
		for (int id : properties(base(o), true, PROTOTYPE_SEPARATOR).keySet()) {
			inherited.add(definedId(id));
		}
		for (Element p : elements(o, "prop")) {
			if (inherited.contains(number(p.getAttribute("id")))) {
				o.removeChild(p);
			}
		}
		changed(o, user);
		return done();
	}

	/** Collects the matching objects under HANDLE (the GRAPH's root when empty) at once. */
	private PBasedTable startFind(Hashtable parms) throws Refusal {
		Element from = text(parms, "HANDLE").isEmpty() ? root(number(parms, "GRAPH")) : object(parms, "HANDLE");
		List<Element> scope = number(parms, "SCOPE") == 1 ? elements(from.getElementsByTagName("object")) : elements(from, "object");
		LinkedList<Element> found = new LinkedList<>();
		for (Element o : scope) {
			if (matches(o, parms)) {
				found.add(o);
			}
		}
		String transaction = String.valueOf(++lastTransaction);
		finds.put(transaction, found);
		return answer(new String[] {"STATUS", "TRAN_HNDL"}, row(RUNNING, transaction));
	}

	/** The next batch of found objects, STATUS 2 on the last; none found: one row with a return code. */
	private PBasedTable nextFound(String transaction) throws Refusal {
		LinkedList<Element> found = transaction(transaction);
		if (found.isEmpty()) {
			Object[] none = blank(FOUND.length);
			none[0] = FINISHED;
			return answer(FOUND, row(none), OBJECT_NOT_FOUND, "");
		}
		List<Element> batch = new ArrayList<>();
		while (!found.isEmpty() && batch.size() < FIND_BATCH) {
			batch.add(found.removeFirst());
		}
		String status = found.isEmpty() ? FINISHED : RUNNING;
		List<Object[]> rows = new ArrayList<>();
		for (Element o : batch) {
			rows.add(new Object[] {status, o.getAttribute("name"), handle(o), o.getAttribute("toType"), String.valueOf(resType(o)),
					o.getAttribute("user"), o.getAttribute("date"), o.getAttribute("qmgr"), o.getAttribute("host")});
		}
		return answer(FOUND, rows);
	}

	private PBasedTable stopFind(String transaction) throws Refusal {
		transaction(transaction);
		finds.remove(transaction);
		return done();
	}

	// ---- the data

	private Element root(int graph) throws Refusal {
		if (graph < 0 || graph >= roots.size()) {
			throw new Refusal(OBJECT_NOT_FOUND, "graph " + graph);
		}
		return roots.get(graph);
	}

	private Element object(Hashtable parms, String parm) throws Refusal {
		return object(text(parms, parm));
	}

	private Element object(String handle) throws Refusal {
		Element o = objects.get(handle);
		if (o == null) {
			throw new Refusal(OBJECT_NOT_FOUND, handle);
		}
		return o;
	}

	private Element base(Element o) throws Refusal {
		if (o.getAttribute("basedOn").isEmpty()) {
			throw new Refusal(NO_BASE_OBJECT, o.getAttribute("name"));
		}
		return object(o.getAttribute("basedOn"));
	}

	private static Element parent(Element o) {
		Node p = o.getParentNode();
		return (p instanceof Element && ((Element) p).getTagName().equals("object")) ? (Element) p : null;
	}

	private static String handle(Element o) {
		return o.getAttribute("handle");
	}

	private static int resType(Element o) {
		return number(o.getAttribute("resType"));
	}

	private static boolean isPrototype(Element o) {
		return resType(o) >= PROTOTYPE_SHIFT;
	}

	private static int version(Element o) {
		return o.hasAttribute("version") ? number(o.getAttribute("version")) : 1;
	}

	/** A prototype: the objects based on it; a defined object: 1 when it has a base, else 0. */
	private int modelUse(Element o) {
		if (!isPrototype(o)) {
			return o.getAttribute("basedOn").isEmpty() ? 0 : 1;
		}
		int uses = 0;
		for (Element other : objects.values()) {
			uses += other.getAttribute("basedOn").equals(handle(o)) ? 1 : 0;
		}
		return uses;
	}

	/** A prototype's id as the objects based on it know it. */
	private static int definedId(int id) {
		return id >= PROTOTYPE_SHIFT ? id - PROTOTYPE_SHIFT : id;
	}

	/**
	 * id -> {name, value}. A prototype's use count is computed. With inherited, the base's
	 * properties the object lacks are added, and the symbolic pairs become own pairs, the
	 * separator and the base's pairs.
	 */
	private Map<Integer, String[]> properties(Element o, boolean inherited, String separator) throws Refusal {
		Map<Integer, String[]> props = new LinkedHashMap<>();
		for (Element p : elements(o, "prop")) {
			props.put(number(p.getAttribute("id")), new String[] {p.getAttribute("name"), p.getAttribute("value")});
		}
		if (isPrototype(o) && props.containsKey(USE_COUNT)) {
			props.get(USE_COUNT)[1] = String.valueOf(modelUse(o));
		}
		if (inherited && !o.getAttribute("basedOn").isEmpty()) {
			for (Map.Entry<Integer, String[]> p : properties(base(o), true, separator).entrySet()) {
				int id = definedId(p.getKey());
				String[] own = props.get(id);
				if (id == SYMBOLIC_PAIRS) {
					props.put(id, new String[] {p.getValue()[0], joinPairs(own == null ? "" : own[1], p.getValue()[1], separator)});
				} else if (own == null) {
					props.put(id, p.getValue());
				}
			}
		}
		return props;
	}

	/** The prototype separator always stands between the parts; another only between two parts. */
	private static String joinPairs(String own, String base, String separator) {
		if (separator.equals(PROTOTYPE_SEPARATOR) || (!own.isEmpty() && !base.isEmpty())) {
			return own + separator + base;
		}
		return own + base;
	}

	private static Map<String, String> byName(Map<Integer, String[]> props) {
		Map<String, String> values = new LinkedHashMap<>();
		for (String[] p : props.values()) {
			values.put(p[0], p[1]);
		}
		return values;
	}

	private static boolean isDescription(String propertyName) {
		return propertyName.toUpperCase().contains("DESCR");
	}

	/** Sets an own value, adding the property (named as inherited, else by its id) when missing. */
	private void setProperty(Element o, int id, String value) throws Refusal {
		for (Element p : elements(o, "prop")) {
			if (number(p.getAttribute("id")) == id) {
				p.setAttribute("value", value);
				return;
			}
		}
		String[] known = properties(o, true, PROTOTYPE_SEPARATOR).get(id);
		Element p = o.getOwnerDocument().createElement("prop");
		p.setAttribute("id", String.valueOf(id));
		p.setAttribute("name", known == null ? String.valueOf(id) : known[0]);
		p.setAttribute("value", value);
		o.appendChild(p);
	}

	private static void changed(Element o, String user) {
		o.setAttribute("version", String.valueOf(version(o) + 1));
		stamp(o, user);
	}

	/** Records the user and the time (CYYMMDDHHMMSSmmm) of the last change. */
	private static void stamp(Element o, String user) {
		o.setAttribute("user", user);
		LocalDateTime now = LocalDateTime.now();
		o.setAttribute("date", (now.getYear() / 100 - 19) + now.format(DateTimeFormatter.ofPattern("yyMMddHHmmssSSS")));
	}

	private String newHandle() {
		String handle;
		do {
			handle = String.valueOf(++lastHandle);
		} while (objects.containsKey(handle));
		return handle;
	}

	private static int lowestUnusedNumber(Element parent, String name) {
		Set<String> used = new HashSet<>();
		for (Element kid : elements(parent, "object")) {
			used.add(kid.getAttribute("name"));
		}
		int n = 1;
		while (used.contains(name + n)) {
			n++;
		}
		return n;
	}

	private void checkLock(String user) throws Refusal {
		if (lock == null || user.isEmpty()) {
			throw new Refusal(UPDATE_MODE_NEEDED, user);
		}
		if (!lock.equals(user)) {
			throw new Refusal(LOCKED_BY_OTHER_USER, lock);
		}
	}

	/** Version 0 means any; another must be the object's current one. */
	private static void checkVersion(Element o, int version) throws Refusal {
		if (version != 0 && version != version(o)) {
			throw new Refusal(VERSION_CHANGED, o.getAttribute("name"));
		}
	}

	private LinkedList<Element> transaction(String transaction) throws Refusal {
		LinkedList<Element> found = finds.get(transaction);
		if (found == null) {
			throw new Refusal(UNKNOWN_FIND_TRANSACTION, transaction);
		}
		return found;
	}

	/**
	 * Name and user patterns with '*' (empty: any), toType and resType (0: any), last-change
	 * date between START_DATE and END_DATE when given, FILTER text in one of its values.
	 */
	private boolean matches(Element o, Hashtable parms) throws Refusal {
		int toType = number(parms, "TO_TYPE"), resType = number(parms, "RES_TYPE");
		String date = o.getAttribute("date"), start = text(parms, "START_DATE"), end = text(parms, "END_DATE");
		String filter = text(parms, "FILTER");
		return (toType == 0 || toType == number(o.getAttribute("toType")))
				&& (resType == 0 || resType == resType(o))
				&& like(o.getAttribute("name"), text(parms, "NAME"))
				&& like(o.getAttribute("user"), text(parms, "USER"))
				&& (start.isEmpty() || date.compareTo(start) >= 0)
				&& (end.isEmpty() || (!date.isEmpty() && date.compareTo(end) <= 0))
				&& (filter.isEmpty() || byName(properties(o, true, ",")).values().stream().anyMatch(v -> v.contains(filter)));
	}

	private static boolean like(String value, String pattern) {
		String regex = Arrays.stream(pattern.split("\\*", -1)).map(Pattern::quote).collect(Collectors.joining(".*"));
		return pattern.isEmpty() || Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(value).matches();
	}

	// ---- parms and elements

	private static String text(Hashtable parms, String name) {
		Object value = parms.get(name);
		return value == null ? "" : value.toString();
	}

	private static int number(Hashtable parms, String name) {
		return number(text(parms, name));
	}

	private static int number(String text) {
		return text.trim().isEmpty() ? 0 : Integer.parseInt(text.trim());
	}

	/** The child elements with this tag. */
	private static List<Element> elements(Element parent, String tag) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static List<Element> elements(NodeList nodes) {
		List<Element> list = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	// ---- answers

	private static List<Object[]> row(Object... cells) {
		List<Object[]> rows = new ArrayList<>();
		rows.add(cells);
		return rows;
	}

	private static Object[] blank(int length) {
		Object[] cells = new Object[length];
		Arrays.fill(cells, "");
		return cells;
	}

	private static Object[] difference(String name, String defined, String other) {
		boolean description = isDescription(name);
		return new Object[] {name, defined, other, description ? defined : "", description ? other : ""};
	}

	private static PBasedTable differenceAnswer(List<Object[]> rows) throws Refusal {
		if (rows.isEmpty()) {
			throw new Refusal(NO_DIFFERENCES, "");
		}
		return answer(DIFFERENCES, rows);
	}

	/** The answer of a request that returns no data: one row with RETCODE 0. */
	private static PBasedTable done() {
		return answer(new String[0], row());
	}

	private static PBasedTable answer(String[] columns, List<Object[]> rows) {
		return answer(columns, rows, OK, "");
	}

	/** The columns plus RETCODE and SUBTEXT; every row gets the code and the subtext. */
	private static PBasedTable answer(String[] columns, List<Object[]> rows, int code, String subtext) {
		String[] all = Arrays.copyOf(columns, columns.length + 2);
		all[columns.length] = "RETCODE";
		all[columns.length + 1] = "SUBTEXT";
		PBasedTable table = new PBasedTable(all);
		for (Object[] row : rows) {
			Object[] cells = Arrays.copyOf(row, all.length);
			cells[columns.length] = String.valueOf(code);
			cells[columns.length + 1] = subtext;
			table.addRow(cells);
		}
		return table;
	}
}
