/* Stand-in for the UCS (yzx) IM SDK's SingleChat: a one-to-one message. */
package com.yzxIM.data.db;

public class SingleChat extends ChatMessage {
}
