/*
 * Loads one page of messages for a conversation from the server and returns it to a paged listener
 * as MessageInfo values. sendMessagesRequest builds the request from the caller's position, limit,
 * direction, cursor, view tag and ext map. handleResponse checks the reply with hasMessages, reads
 * the paging cursor and has-more flag, then parses and converts the messages on the client
 * executor through MessageListProvider. callbackPagedResult delivers the list together with that
 * cursor and flag; any other reply goes to callbackError.
 */
package com.bytedance.im.sugar.convlist.handler

import a70.GetMessagesByConversationRequestBody
import a70.MessagesInConversationBody
import a70.RequestWrapper
import im.client.ClientContext
import com.bytedance.im.core.internal.utils.MessageParseUtils
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageDirection
import d60.BaseRequestHandler
import k70.MessageInfo
import k70.MessageInfoConverter
import q50.PageResultCallback
import q60.RequestItem
import u60.TaskCallback
import u60.TaskRunnable

class GetMessagesByConversationNoSaveHandler(clientContext:ClientContext,private val requestType:Int,
                                       listener: PageResultCallback<List<MessageInfo>>

): BaseRequestHandler<List<MessageInfo>>(clientContext, IMCMD.GET_MESSAGES_BY_CONVERSATION.getValue(),listener) {
    companion object

    override fun isNetworkOnly():Boolean = true;

    override fun handleResponse(item: RequestItem, runnable: Runnable?) {
        if (hasMessages(item)) {
            val messages = item.response().body.messages_in_conversation_body;
            // Paging values are read here, before the background task, and default to cursor 0 and
            // no more pages when the server leaves them out.
            val cursor = messages.next_cursor ?: 0L;
            val hasMore = messages.has_more ?: false;
            // A missing conversation id becomes an empty string, which is what the parser then
            // receives.
            val conversationId = item.conversationId() ?: ""
            val builder = MessageListProvider(
                messages,
                this,
               conversationId
            )

            clientContext.executor.execute(builder, object : TaskCallback<List<MessageInfo>> {
                override fun onCallback(o: List<MessageInfo>?) {
                    this@GetMessagesByConversationNoSaveHandler.callbackPagedResult(o,cursor,hasMore);
                }
            });
        } else {
            callbackError(item);
        }
    }

    fun sendMessagesRequest(conversationId:String,start:Long,
                            limit:Int,direction:Int,cursor:Long,viewTag:Int,ext:MutableMap<String,String>){
        // The int direction is mapped once and used both for the request and for the check on the
        // cursor below.
        val messageDirection = MessageDirection.fromValue(direction)
        val getMessageRequest = GetMessagesByConversationRequestBody.Builder()
            .conversationId(conversationId)
            .direction(messageDirection)
            .limit(limit)
            .start(start)
        // The cursor is only sent when not reading from the latest message.
        if(messageDirection != MessageDirection.FROM_LATEST) {
            getMessageRequest.cursor(cursor)
        }
        
        val request=getMessageRequest
            .viewTag(viewTag)
            .ext(ext)
            .build()

         val cmd= RequestWrapper.Builder()
            .getMessagesByConversationBody(request)
            .build()
         // Unlike the group list handler, no extra parameters follow the null argument, so
         // handleResponse reads nothing from item.params().
         sendRequest(requestType,cmd,null);
    }

    protected fun hasMessages( item:RequestItem):Boolean {
        // Checks the response object as well as its body, so a successful item with no response is
        // treated as an error.
        return (item.isSuccess() && item.response() != null && item.response().body != null
                && item.response().body.messages_in_conversation_body != null)
    }

    private class MessageListProvider(private val messages: MessagesInConversationBody,private val handler: GetMessagesByConversationNoSaveHandler,
                                      private val conversationId:String
    ):TaskRunnable<List<MessageInfo>>{

       /**
        * Runs on the executor with the handler's clientContext; parsing gets the conversation id
        * and the handler's name string.
        */
       override fun onRun(): List<MessageInfo>?{
            val context: ClientContext = handler.clientContext;
            val a = MessageParseUtils.parseMessages(
                messages,
                context,
                7,
                conversationId,
                "GetMessagesByConversationNoSaveHandler"
            );
           
            // Each parsed message is converted to one MessageInfo, keeping the parser's order.
            val mapped = a.map { MessageInfoConverter.convert(it) }
           
            return mapped;
        }
        

    }
}
