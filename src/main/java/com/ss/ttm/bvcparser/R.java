package com.ss.ttm.bvcparser;

public final class R {
    private R() {
    }
}
