// Stand-in for the ticket-guard SDK's network hook handed out by the token service (no ticket-guard network here).
package com.bytedance.android.sdk.ticketguard

interface INetwork
