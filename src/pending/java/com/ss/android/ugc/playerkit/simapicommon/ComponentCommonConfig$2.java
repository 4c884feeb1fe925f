package com.ss.android.ugc.playerkit.simapicommon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.bytedance.bpea.basics.Cert;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements IAppConfig by forwarding all sixteen methods to static methods of SendMsgException
 * with itself as the first argument, so app identity, storage, sensor, certificate and
 * integer-setting answers all come from there. The class holds no fields and keeps nothing between
 * calls.
 */
class ComponentCommonConfig$2
implements IAppConfig {
    ComponentCommonConfig$2() {
    }

    @Override
    public String getVersionName() {
        return SendMsgException.getVersionName(this);
    }

    @Override
    public int getAppId() {
        return SendMsgException.getAppId(this);
    }

    @Override
    public String resolveName(String name, int type) {
        return SendMsgException.resolveName(this, name, type);
    }

    @Override
    public void onSurfaceSizeChanged(int surfaceWidth, int surfaceHeight) {
        // Surface width and height are forwarded as they are, with no range check in this method.
        SendMsgException.onSurfaceSizeChanged(this, surfaceWidth, surfaceHeight);
    }

    @Override
    public String getStoragePath(Context context) {
        return SendMsgException.getStoragePath(this, context);
    }

    @Override
    public String getAppName() {
        return SendMsgException.getAppName(this);
    }

    @Override
    public String getChannel() {
        return SendMsgException.getChannel(this);
    }

    @Override
    public int getIntConfig(int key) {
        // getIntConfig is looked up by key, whereas setIntConfig below takes only a value; neither
        // stores anything in this object.
        return SendMsgException.getIntConfig(this, key);
    }

    @Override
    public Cert getCert(boolean enabled) {
        // The enabled flag is passed through unchanged.
        return SendMsgException.getCert(this, enabled);
    }

    @Override
    public boolean isDebug() {
        return SendMsgException.isDebug(this);
    }

    @Override
    public List getConfigList() {
        // Returns a raw List, so callers get no element type and must cast each item.
        return SendMsgException.getConfigList(this);
    }

    @Override
    public String getDeviceId() {
        return SendMsgException.getDeviceId(this);
    }

    @Override
    public float getRatio() {
        return SendMsgException.getRatio(this);
    }

    @Override
    public Sensor getSensor(SensorManager sensorManager) {
        return SendMsgException.getSensor(this, sensorManager);
    }

    @Override
    public CopyOnWriteArrayList getListenerList(String type) {
        // Returns a raw CopyOnWriteArrayList selected by the type string; its element type is
        // unchecked.
        return SendMsgException.getListenerList(this, type);
    }

    @Override
    public void setIntConfig(int value) {
        SendMsgException.setIntConfig(this, value);
    }
}
