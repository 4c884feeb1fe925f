package boost.request;

/** 请求处理模式 */
enum RequestMode {
  DIRECT(0), // 直接执行
  ASYNC(1); // 排队异步执行

  RequestMode(int value) {}
}
