// Stand-in for the ByteBench SDK's score metric: each names the key that its score is written under.
package com.benchmark.port;

public enum a_2 {
    c("overall"),
    d("cpu"),
    e("gpu"),
    f("memory"),
    g("video"),
    h("io"),
    i("video_play_scene"),
    j("app_launch_scene"),
    k("video_record_scene"),
    l("runtime_virtual_memory"),
    m("runtime_temperature"),
    n("runtime_battery_level"),
    o("runtime_cpu_speed"),
    p("runtime_cpu_process_usage"),
    q("runtime_remain_memory"),
    r("runtime_battery_electric_current");

    public final String a;

    a_2(String key) {
        this.a = key;
    }
}
