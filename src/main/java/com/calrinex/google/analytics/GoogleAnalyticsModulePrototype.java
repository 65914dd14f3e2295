/*
 * Connects the module's methods to the Rhino JavaScript engine through one shared prototype
 * instance kept in a static field. findPrototypeId maps a property name to a numeric id,
 * initPrototypeId registers that id with its name and arity, and execIdCall routes a call with
 * that id to a wrapper method. Each wrapper finds the GoogleAnalyticsModule behind the JavaScript
 * this, checks and converts the arguments, and calls the module. Any Throwable is turned into a
 * script runtime error. Ids 1 to 14 belong to this class, and any other id is handed to
 * KrollModulePrototype.
 */
package com.calrinex.google.analytics;

import java.util.HashMap;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class GoogleAnalyticsModulePrototype extends KrollModulePrototype
{
	/**
	 * Tag attached to every method registered here; execIdCall uses it to tell these methods apart
	 * from inherited ones, and getClassName reports it.
	 */
	private final static String CLASS_TAG = "GoogleAnalyticsModule";
	private final static String TAG = "GoogleAnalyticsModulePrototype";

	/**
	 * Each wrapper logs its call only when Titanium's debug logging flag is set.
	 */
	private static final boolean DBG = TiConfig.LOGD;
	/**
	 * Equals the highest id used in findPrototypeId, initPrototypeId and execIdCall, so adding a
	 * method means raising it to match.
	 */
	public static final int MAX_PROTOTYPE_ID = 14;
	public static final int MAX_INSTANCE_ID = -1;
	
	public static GoogleAnalyticsModulePrototype getProxyPrototype() {
		return googleAnalyticsModulePrototype;
	}

	/**
	 * Clears the shared prototype, so the next GoogleAnalyticsModulePrototype that is constructed
	 * becomes the new shared one.
	 */
	public static void dispose() {
		googleAnalyticsModulePrototype = null;
	}

	private static GoogleAnalyticsModulePrototype googleAnalyticsModulePrototype = null;

	public GoogleAnalyticsModulePrototype()
	{
		// Only the first instance of this exact class is recorded; subclasses and later instances
		// never replace it.
		if (googleAnalyticsModulePrototype == null && getClass().equals(GoogleAnalyticsModulePrototype.class)) {
			googleAnalyticsModulePrototype = this;
		}
		isModule = true;
	}

	@Override
	public Scriptable getPrototype()
	{
		// Other instances inherit from the shared prototype, and the shared prototype itself
		// inherits from KrollModulePrototype's prototype, which gives a two-level chain.
		if (this != googleAnalyticsModulePrototype) {
			return googleAnalyticsModulePrototype;
		} else {
			return KrollModulePrototype.getProxyPrototype();
		}
	}

	@Override
	protected Class<? extends Proxy> getParent() { return KrollModulePrototype.class; }

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		// Builds a GoogleAnalyticsModule proxy bound to this object's Rhino counterpart, passing
		// on the script's creation arguments and URL.
		return KrollProxy.createProxy(GoogleAnalyticsModule.class, this.getRhinoObject(), args, creationUrl);		
	}

	public Object getVisitorCustomVariable(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "getVisitorCustomVariable()");
		}

		try {

			// jsThis must be a Proxy that wraps a GoogleAnalyticsModule; a wrong type or a null
			// fails here and is rethrown below as a script error.
			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("getVisitorCustomVariable: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			// The converted value is cast to Integer; if it converts to another type, the
			// ClassCastException is caught below and rethrown as a script error.
			Integer argJava0 = (Integer) TypeConverter.jsObjectToJavaObject(args[0], jsThis);
			String javaResult = proxy.getVisitorCustomVariable(argJava0);
			// The String is returned as it is, without passing through javaObjectToJsObject as
			// dispatch's result does.
			return javaResult;

		} catch (Throwable t) {

			// throwAsScriptRuntimeEx always throws, so the return below exists only to meet Java's
			// rule that every path returns a value.
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public void setSampleRate(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setSampleRate()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("setSampleRate: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			Integer argJava0 = (Integer) TypeConverter.jsObjectToJavaObject(args[0], jsThis);
			proxy.setSampleRate(argJava0); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	public void setReferrer(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setReferrer()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("setReferrer: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			String argJava0 = TypeConverter.jsObjectToJavaString(args[0], jsThis);
			proxy.setReferrer(argJava0); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	public void startTracker(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "startTracker()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("startTracker: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			// The options object arrives as a map, which the module's startTracker then reads
			// through KrollDict.
			HashMap argJava0 = (HashMap) TypeConverter.jsObjectToJavaObject(args[0], jsThis);
			proxy.startTracker(argJava0); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	public void addItem(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "addItem()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("addItem: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			HashMap argJava0 = (HashMap) TypeConverter.jsObjectToJavaObject(args[0], jsThis);
			proxy.addItem(argJava0); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	public void trackTransactions(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "trackTransactions()");
		}

		try {

			// This method takes no arguments, so it skips the argument-count check, and any extra
			// arguments are ignored.
			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			proxy.trackTransactions(); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	public void setAnonymizeIp(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setAnonymizeIp()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("setAnonymizeIp: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			Boolean argJava0 = (Boolean) TypeConverter.jsObjectToJavaObject(args[0], jsThis);
			proxy.setAnonymizeIp(argJava0); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	public void addTransaction(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "addTransaction()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("addTransaction: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			HashMap argJava0 = (HashMap) TypeConverter.jsObjectToJavaObject(args[0], jsThis);
			proxy.addTransaction(argJava0); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	public void trackEvent(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "trackEvent()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("trackEvent: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			HashMap argJava0 = (HashMap) TypeConverter.jsObjectToJavaObject(args[0], jsThis);
			proxy.trackEvent(argJava0); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	public void trackPageView(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "trackPageView()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("trackPageView: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			String argJava0 = TypeConverter.jsObjectToJavaString(args[0], jsThis);
			proxy.trackPageView(argJava0); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	public Object dispatch(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "dispatch()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			Boolean javaResult = proxy.dispatch();
			// The Boolean result is converted back to a script value, with this prototype as the
			// scope.
			return TypeConverter.javaObjectToJsObject(javaResult, this);

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public void setCustomVariable(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setCustomVariable()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("setCustomVariable: Invalid number of arguments. Expected 1 but got "+ args.length);
			}
			HashMap argJava0 = (HashMap) TypeConverter.jsObjectToJavaObject(args[0], jsThis);
			proxy.setCustomVariable(argJava0); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	public void clearTransactions(Context context, Scriptable jsThis, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "clearTransactions()");
		}

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)jsThis).getProxy();

			proxy.clearTransactions(); 
			return;

		} catch (Throwable t) {

			Context.throwAsScriptRuntimeEx(t);

		}
	}

	protected int getMaxPrototypeId() { return MAX_PROTOTYPE_ID; }
	/**
	 * Resolves a name in three steps: the length picks a case, the first letter splits names of
	 * equal length, and a final comparison rejects near misses. For example, "setReferrer" has 11
	 * characters and starts with 's', giving id 4. "addItems" has 8 characters, so it matches the
	 * candidate "dispatch" by length only and returns 0.
	 */
	protected int findPrototypeId(String name) {

		int id = 0;
		String X = null;
		int c;

		switch (name.length()) {

			case 7: X="addItem";id=6; break;
			case 8: X="dispatch";id=12; break;
			case 10: X="trackEvent";id=10; break;
			case 11: c=name.charAt(0);
				if (c=='c') { X="constructor";id=1; }
				else if (c=='s') { X="setReferrer";id=4; }; break;
			case 12: X="startTracker";id=5; break;
			case 13: c=name.charAt(0);
				if (c=='s') { X="setSampleRate";id=3; }
				else if (c=='t') { X="trackPageView";id=11; }; break;
			case 14: c=name.charAt(0);
				if (c=='a') { X="addTransaction";id=9; }
				else if (c=='s') { X="setAnonymizeIp";id=8; }; break;
			case 17: c=name.charAt(0);
				if (c=='c') { X="clearTransactions";id=14; }
				else if (c=='s') { X="setCustomVariable";id=13; }
				else if (c=='t') { X="trackTransactions";id=7; }; break;
			case 24: X="getVisitorCustomVariable";id=2; break;
		}

		// X!=name skips equals when the very same String object was passed in. A length with no
		// case leaves X null and id 0, which means the name is not a method of this class.
		if (X!=null && X!=name && !X.equals(name)) id = 0;

		return id;
	}

	/**
	 * Registers each id with its script-visible name and its arity, the number of declared
	 * parameters, which matches what each wrapper requires.
	 */
	protected void initPrototypeId(int id) {

		String name;
		int arity;

		switch (id) {

			case 1: arity=0; name="constructor"; break;
			case 2: arity=1; name="getVisitorCustomVariable"; break;
			case 3: arity=1; name="setSampleRate"; break;
			case 4: arity=1; name="setReferrer"; break;
			case 5: arity=1; name="startTracker"; break;
			case 6: arity=1; name="addItem"; break;
			case 7: arity=0; name="trackTransactions"; break;
			case 8: arity=1; name="setAnonymizeIp"; break;
			case 9: arity=1; name="addTransaction"; break;
			case 10: arity=1; name="trackEvent"; break;
			case 11: arity=1; name="trackPageView"; break;
			case 12: arity=0; name="dispatch"; break;
			case 13: arity=1; name="setCustomVariable"; break;
			case 14: arity=0; name="clearTransactions"; break;

			// Ids outside 1 to 14 do not belong to this class, so the parent registers them.
			default:
				super.initPrototypeId(id);
				return;
		}
		// The CLASS_TAG attached here is the tag that execIdCall checks with hasTag.
		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}

	public Object execIdCall(IdFunctionObject f, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Methods registered by parent classes carry a different tag, so the parent executes them.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}

		Object result = Undefined.instance;
		// Walks up the prototype chain until it reaches an instance of this class or runs out, so
		// calls on objects that inherit from the module still reach a backing instance. If the
		// walk ends at null, the wrapper's proxy lookup fails and surfaces as a script error.
		while (true) {
			if (thisObj == null) { break; }
			if (thisObj instanceof GoogleAnalyticsModulePrototype) { break; }
			thisObj = thisObj.getPrototype();
		}

		int id = f.methodId();
		switch (id)
		{
			// Id 1 hands construction to jsConstructor with the call's scope and arguments and
			// returns what it creates.
			case 1: { result = jsConstructor(scope, args); break; }
			case 2: { result = getVisitorCustomVariable(cx, thisObj, args); break; }
			// Void wrappers return undefined to the script; only ids 1, 2 and 12 produce a value.
			case 3: { setSampleRate(cx, thisObj, args); result = Undefined.instance; break; }
			case 4: { setReferrer(cx, thisObj, args); result = Undefined.instance; break; }
			case 5: { startTracker(cx, thisObj, args); result = Undefined.instance; break; }
			case 6: { addItem(cx, thisObj, args); result = Undefined.instance; break; }
			case 7: { trackTransactions(cx, thisObj, args); result = Undefined.instance; break; }
			case 8: { setAnonymizeIp(cx, thisObj, args); result = Undefined.instance; break; }
			case 9: { addTransaction(cx, thisObj, args); result = Undefined.instance; break; }
			case 10: { trackEvent(cx, thisObj, args); result = Undefined.instance; break; }
			case 11: { trackPageView(cx, thisObj, args); result = Undefined.instance; break; }
			case 12: { result = dispatch(cx, thisObj, args); break; }
			case 13: { setCustomVariable(cx, thisObj, args); result = Undefined.instance; break; }
			case 14: { clearTransactions(cx, thisObj, args); result = Undefined.instance; break; }

			// Reached only when a method carrying this class's tag has an id outside 1 to 14.
			default: throw new IllegalArgumentException(String.valueOf(id));
		}
		return result;
	}

	public String getClassName() { return CLASS_TAG; }
}
