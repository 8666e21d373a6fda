package com.renvatec.quizcraze.adapter;

/**
 * Withdraw declares a field of this type; nothing creates or calls it, so it has no members.
 */
public class WithdrawAdapter {
}
