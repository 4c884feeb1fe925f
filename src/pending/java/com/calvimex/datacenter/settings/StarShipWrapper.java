/*
 * Eager singleton around one strategy container, created for the MULTI_MEDIA client when the class
 * loads. getModules reads container data, either all of it or one tag's, and execute runs the
 * container with params and tags, passing each UpdateResult to a ResultHandler.
 */
package com.calvimex.datacenter.settings;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

import app.starship.ClientType;
import app.starship.DecisionConfig;
import app.starship.StarshipServiceHolder;
import app.starship.UpdateResult;
import com.bytedance.android.starship.strategy.ContainerStrategy;

public class StarShipWrapper {
	private final ContainerStrategy container;
	private static final StarShipWrapper instance = new StarShipWrapper();


	public static StarShipWrapper getInstance() {
		return instance;
	}

	/**
	 * Adapts the handler to the Kotlin callback, which expects a Unit result.
	 */
	private static Unit forwardResult(
			ResultHandler handler,
			UpdateResult result) {
		handler.onSettingsReady(result);
		return null;
	}

	private StarShipWrapper() {
		SettingsLogger.logDebug("StarShipWrapper", " create starship container");
		container = StarshipServiceHolder.getService().createContainer(ClientType.MULTI_MEDIA);
	}

	public interface ResultHandler {
		void onSettingsReady(UpdateResult result);
	}

	Map<String, DecisionConfig> getModules(String tag) throws Exception {
		if (container == null) {
			throw new Exception("Container is null");
		}
		// A null tag selects all data instead of one tag's.
		if (tag == null) {
			return container.getAllData();
		}
		return container.getDataByTag(tag);
	}
	void execute(JSONObject params, List<String> tags, ResultHandler handler)
			throws Exception {
		if (handler == null) {
			throw new Exception("handler is null");
		}
		container.runContainer(params, tags,result-> forwardResult(handler,result));
	}
}
