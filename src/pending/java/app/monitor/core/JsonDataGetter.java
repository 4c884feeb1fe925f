/*
 * Action handler returning the SensorRecorder singleton's samples as a JSON array string, or null
 * if encoding fails.
 */
package app.monitor.core;

final class JsonDataGetter extends Actions.ActionHandler {

    @Override
    public Object invoke(int action, long seed, String content, Object extra) throws Throwable {
        SensorRecorder recorder = SensorRecorder.getInstance(AppContextHolder.getInstance().getContext());
        return recorder.toJson();
    }
}
