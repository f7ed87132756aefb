package survey;

/** Stand-in for the survey SDK's survey model (not served here); SurveyModel only names the type. */
public class Survey {
}
