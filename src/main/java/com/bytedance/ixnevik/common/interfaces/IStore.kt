/*
 * Declares the store contract: a StorageRepo looked up by repository name and integer mode.
 */
package com.bytedance.ixnevik.common.interfaces

import storage.StorageRepo

/**
 * 说明：持久化存储领域接口定义
 */
interface IStore {
    fun getRepo(repoName:String,mode : Int) : StorageRepo
}
