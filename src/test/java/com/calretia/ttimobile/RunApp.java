/*
 * Starts the app and runs scripts in it, both for the tests and for a manual run. launch drives
 * CalreTiaActivity through Robolectric's setup, which also creates the application and so
 * registers the bindings that eval's require looks up. Each eval works in a fresh Rhino scope. run
 * chains the two for a script file, then advances the main looper so timed dispatches fire.
 */
package com.calretia.ttimobile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import android.os.Looper;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric and runs a script in it, printing Android's log and the
 * script's last value, then lets the app run on for a minute of its main looper's time:
 * mvn -q test -Dtest=RunApp [-Dscript=path], example/app.js by default.
 * Not a test; the tests use launch() and eval() to run scripts the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
	@Test
	public void run() throws Exception
	{
		// Echoes every Android log line to the console as it is logged, so the tracker's hits
		// appear during the run.
		ShadowLog.stream = System.out;
		launch();
		String script = System.getProperty("script", "example/app.js");
		System.out.println("=> " + eval(new String(Files.readAllBytes(Paths.get(script)), StandardCharsets.UTF_8)));
		// idleFor runs every task that falls due within that minute, so a 10-second dispatch
		// interval fires six times.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
	}

	static CalreTiaActivity launch()
	{
		return Robolectric.buildActivity(CalreTiaActivity.class).setup().get();
	}

	/**
	 * Evaluates the script with the framework's require(id), which gives the object of the
	 * module registered for that id, and returns its last value as a string.
	 */
	static String eval(String source)
	{
		Context cx = Context.enter();
		try {
			// Fresh standard globals on each call: nothing a script defines survives into the next
			// eval.
			ScriptableObject scope = cx.initStandardObjects();
			scope.put("require", scope, new BaseFunction() {
				@Override
				public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
				{
					String id = Context.toString(args[0]);
					Class<? extends Proxy> binding = KrollBindings.getExternalBinding(id);
					if (binding == null) {
						throw Context.reportRuntimeError("no module " + id);
					}
					try {
						// This throwaway instance only calls jsConstructor, which builds another
						// instance with its Java proxy attached, so each require gives a new
						// object.
						return binding.getDeclaredConstructor().newInstance().jsConstructor(scope, args);
					} catch (ReflectiveOperationException e) {
						throw Context.throwAsScriptRuntimeEx(e);
					}
				}
			});
			// JavaScript's string form of the last value, for example "undefined" or "true false".
			return Context.toString(cx.evaluateString(scope, source, "script", 1, null));
		} finally {
			Context.exit();
		}
	}
}
