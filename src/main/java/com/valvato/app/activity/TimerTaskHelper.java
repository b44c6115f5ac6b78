package com.valvato.app.activity;

/**
 * Type of GoodDetailActivity.timerHelper, which nothing sets: the countdowns are
 * StartCountdownTimer and EndCountdownTimer.
 */
final class TimerTaskHelper {
}
