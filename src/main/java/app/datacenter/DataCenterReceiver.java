package app.datacenter;

import java.util.List;

/**
 * DataCenter2 holds receivers only weakly, so the caller must keep a strong reference.
 */
public interface DataCenterReceiver {

    /**
     * 接收事件
     * @param key        事件的 key，分发时按完全相同的 key 匹配
     * @param args mixed
     */
    void onReceive(String key, Object args);

    /**
     * 获取监听器的名称
     *
     * @return String
     */
    String getReceiverName();

    /**
     * 获取监听的 key 列表
     *
     * @return List<String>
     */
    List<String> getKeys();
}
