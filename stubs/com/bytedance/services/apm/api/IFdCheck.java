// Stand-in for the performance-monitoring SDK's file-descriptor check: the service that lists the process's open descriptors.
package com.bytedance.services.apm.api;

import java.util.List;

public interface IFdCheck {
    List<String> getFdList();
}
