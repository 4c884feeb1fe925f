/*
 * Interface with one method that downloads a model package and reports a boolean.
 */
package com.bytedance.vcloud.mlcomponent_api;

public interface IMLComponentDownLoader {
    boolean downloadModelPackage(String componentName, String downloadUrl, String modelId);
}
