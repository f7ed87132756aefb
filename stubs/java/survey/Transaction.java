package survey;

/** Stand-in for the survey SDK's transaction model (not served here); SurveyModel only names the type. */
public class Transaction {
}
