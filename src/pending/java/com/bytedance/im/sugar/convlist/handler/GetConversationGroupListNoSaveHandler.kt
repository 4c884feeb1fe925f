/*
 * Fetches conversation groups from the server and hands them to the listener as ConversationGroup
 * values, with no local save step in this code. sendGroupListRequest turns each
 * ConversationGroupQuery into a query body, wraps them in a request under extension 690, and
 * passes idsOnly along with the request. handleResponse reads that flag back from the request
 * item, checks the response with hasGroupList, and runs GroupListResultBuilder on the client
 * executor. The builder's list reaches the listener through callbackResult; a failed or empty
 * response goes to callbackError.
 */
package com.bytedance.im.sugar.convlist.handler

import a70.ConversationBody
import a70.ConversationCoreBody
import a70.ConversationGroupInfo
import a70.ConversationGroupName
import a70.ConversationGroupQueryBody
import a70.ConversationSettingBody
import a70.GetConversationGroupListRequestBody
import a70.GetConversationGroupListResponseBody
import a70.RequestWrapper
import a70.ResponseData
import im.client.ClientContext
import com.bytedance.im.core.internal.utils.ModelConvertUtils
import com.bytedance.im.core.model.ConversationCoreModel
import com.bytedance.im.core.model.ConversationModel
import com.bytedance.im.core.model.ConversationSettingModel
import com.bytedance.im.core.proto.ConversationListDirection
import com.bytedance.im.core.proto.IMCMD
import d60.BaseRequestHandler
import k70.ConversationGroup
import k70.ConversationWithMessagesConverter
import l70.ConversationGroupQuery
import q50.ResultCallback
import q60.RequestItem
import u60.TaskCallback
import u60.TaskRunnable

class GetConversationGroupListNoSaveHandler(clientContext:ClientContext,private val requestType:Int,
listener: ResultCallback<List<ConversationGroup>>
):BaseRequestHandler<List<ConversationGroup>>(clientContext, IMCMD.GET_CONVERSATION_GROUP_LIST.getValue(),listener) {
    companion object {
        /**
         * Runs once when the class is initialised, so both adapters are in the maps before this
         * handler encodes a request or reads extension 690 from a response.
         */
        init {
            // Registers the request and response body adapters under extension id 690.
            RequestWrapper.Extensions.adapterMap[690] = GetConversationGroupListRequestBody.ADAPTER
            ResponseData.Extensions.adapterMap[690] = GetConversationGroupListResponseBody.ADAPTER
        }
    }

   override fun isNetworkOnly():Boolean = true;

    /**
     * The response is converted on clientContext.executor rather than here; the listener gets the
     * result only when the TaskCallback fires.
     */
    override fun handleResponse(item: RequestItem, runnable: Runnable?) {
        if (hasGroupList(item)){
            val groupList=item.response().body.extension(690) as GetConversationGroupListResponseBody
            val list=groupList.groups;
            
            // The first extra request parameter carries the ids-only flag.
            val pair=item.params();
            // A missing or non-Boolean value falls back to false, so the builder then returns full
            // conversations rather than ids only.
            val idsOnly= pair[0] as? Boolean ?: false
            val builder= GroupListResultBuilder(list,idsOnly)
            clientContext.executor.execute(builder,object : TaskCallback<List<ConversationGroup>> {
                override fun onCallback(o: List<ConversationGroup>?) {
                    this@GetConversationGroupListNoSaveHandler.callbackResult(
                        o
                   )
                }

            })
        }else{
            callbackError(item)
        }
    }

    /**
     * Each query becomes one query body, in the same order; an empty queryList still sends a
     * request with no queries.
     */
    fun sendGroupListRequest(queryList:List<ConversationGroupQuery>, idsOnly:Boolean){
       
        val reqList =ArrayList<ConversationGroupQueryBody>(queryList.size)
        for( query in queryList){
            reqList.add(ConversationGroupQueryBody.Builder()
                .groupName(ConversationGroupName(query.userId(),query.customGroupName()))
                .cursor(query.cursor())
                .direction(ConversationListDirection.fromValue(query.direction()))
                .limit(query.limit())
                .build()
            )
        }
       
        val getReq= GetConversationGroupListRequestBody.Builder()
            .requestType(requestType)
            .idsOnly(idsOnly)
            .queries(reqList)
            .build()
        
        val cmd= RequestWrapper.Builder()
            .extension(690,
                GetConversationGroupListRequestBody.ADAPTER,getReq)
            .build()
        
        // idsOnly is passed after the null argument so that handleResponse can read it from
        // item.params() when the response arrives.
        sendRequest(requestType, cmd, null,idsOnly);
    }

    protected fun hasGroupList( item:RequestItem):Boolean{
        // Needs a successful item, a body and the extension 690 payload; any one missing sends the
        // item to callbackError instead.
        return (item.isSuccess() && item.response().body != null
                && item.response().body.extension(690) != null)
    }

    /**
     * Builds one ConversationGroup per server group, keeping the server's order, and fills either
     * the id list or the conversation list depending on idsOnly.
     */
    private class GroupListResultBuilder( private val groupList:List<ConversationGroupInfo>, private val idsOnly:Boolean):TaskRunnable<List<ConversationGroup>>
    {
        override fun onRun():List<ConversationGroup>{
            val result=ArrayList<ConversationGroup>(this.groupList.size)
            for(conversationGroupInfo in groupList){
                // Absent server fields fall back to defaults: an empty name, user id 0, cursor 0,
                // no more pages and a total of 0.
                val groupName=conversationGroupInfo.group_name?.custom_group_name  ?: ""
                val userId=conversationGroupInfo.group_name?.user_id ?: 0L
                val cursor=conversationGroupInfo.cursor ?: 0L
                val hasMore=conversationGroupInfo.has_more ?: false
                val totalCount=conversationGroupInfo.total_count ?: 0
                
                val conversationIdList: List<Long> = if(idsOnly) {
                    // Entries without conversation_info or without a short id are dropped; for
                    // example, 3 conversations with one missing its info give 2 ids.
                    conversationGroupInfo.conversations
                        ?.mapNotNull { it.conversation_info?.conversation_short_id } ?: emptyList()
                } else {
                    emptyList()
                }
                val conversationList = if(idsOnly) {
                    emptyList()
                }
                else{
                    // Each conversation-with-messages is converted using the three converter
                    // objects below for its conversation, core and setting parts.
                    conversationGroupInfo.conversations.map { conversationWithMessages ->
                        ConversationWithMessagesConverter.convert(conversationWithMessages,ConversationConverter,
                            GroupItemConverter, LastMessageConverter)
                    }
                }
                result.add(ConversationGroup(groupName,userId, cursor,
                    hasMore,totalCount,idsOnly,
                    conversationIdList,conversationList));

            }
            return result;
        }
        
        /**
         * Converts a conversation body into a model, passing its conversation_id and null for the
         * second argument.
         */
        private object ConversationConverter: Function1<ConversationBody, ConversationModel> {

            override fun invoke(it: ConversationBody):ConversationModel {
                return  ModelConvertUtils.convert(
                    it.conversation_id,null,it
                )
            }
        }
        private object GroupItemConverter: Function1<ConversationCoreBody, ConversationCoreModel> {

            override fun invoke(it: ConversationCoreBody): ConversationCoreModel {
                return  ModelConvertUtils.convert(
                    null,it
                )
            }
        }
        /**
         * Takes and returns nullable values, so a conversation without a setting body is passed
         * straight to ModelConvertUtils.convert.
         */
        private object LastMessageConverter:Function1<ConversationSettingBody?, ConversationSettingModel?>{
            override fun invoke(it: ConversationSettingBody?): ConversationSettingModel? {
                return ModelConvertUtils.convert(
                    null,it)
            }
            
        }
       
    }
}
