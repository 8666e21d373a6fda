package com.renvatec.quizcraze.models;

/** The backend answers with a message that nothing reads. */
public class DailyCheckingResponse {
}
