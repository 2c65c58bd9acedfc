/*
 * Supplies the quiz engine with questions built from one lesson. loadQuestions walks the lesson's
 * questions in order, turns each true/false or single-choice entry into a Question with its header
 * and Choices, and returns them as a list. The lesson is fixed at construction and read again on
 * each call. Entries whose type cannot be read, or that yield no choices, are left out, so the
 * result may be shorter than the lesson's list.
 */
package app.quiz.items;

import com.norreto.sos.core.android.db.room.entity.AnalysisEntity;
import com.norreto.sos.core.model.LessonQuestion;

import app.util.Logger;
import app.drawable.ColorResources;
import app.drawable.StringResources;
import app.quizkit.library.quiz.loader.QuizLoader;
import app.quizkit.library.quiz.model.Choice;
import app.quizkit.library.quiz.model.Question;
import app.quizkit.library.quiz.model.QuizHeader;
import app.util.ResourceHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuizItemsProvider implements QuizLoader {

    private static final String TAG = QuizItemsProvider.class.getName();
    private AnalysisEntity lesson;

    public QuizItemsProvider(AnalysisEntity lesson) {
        this.lesson = lesson;
    }

    @Override
    public List<Question> loadQuestions() {
        List<Question> questions = new ArrayList<Question>(lesson.questions.size());

        String trueText = ResourceHelper.getString(StringResources.quiz_response_true);
        String falseText = ResourceHelper.getString(StringResources.quiz_response_false);

        // These colors are tied to the true and false buttons by position, not by which answer is
        // correct.
        int correctColor = ColorResources.button_quiz_choice_correct;
        int wrongColor = ColorResources.button_quiz_choice_wrong;

        for(LessonQuestion lessonQuestion : lesson.questions) {
            QuizHeader header = new QuizHeader(lesson.name, lessonQuestion.question, lessonQuestion.question_feedback, new Date(), -1);

            List<Choice> choices = new ArrayList<Choice>();
            LessonQuestion.QuestionType questionType;
            // An unknown question type makes getQuestionType throw; that entry is logged and
            // skipped instead of ending the load.
            try{
                questionType = lessonQuestion.getQuestionType();
            }catch (IllegalArgumentException iae){
                Logger.logException(TAG, iae);
                continue;
            }
            if(questionType == LessonQuestion.QuestionType.Truefalse) {

                // correctIndex is text: "1" marks true as correct and "0" marks false. If it does
                // not parse, 0 is kept and false becomes the correct answer.
                int correctIndex = 0;
                try {
                    correctIndex = Integer.parseInt(lessonQuestion.correctIndex);
                } catch(Exception e) {
                    Logger.logException(TAG, e);
                }

                Choice trueChoice = new Choice(trueText, new Date(), -1, correctIndex == 1, correctColor);
                choices.add(trueChoice);
                Choice falseChoice = new Choice(falseText, new Date(), -1, correctIndex == 0, wrongColor);
                choices.add(falseChoice);

            } else if(questionType == LessonQuestion.QuestionType.Single){

                // Here the stored index is 1-based: "3" gives 2, marking the third answer. A value
                // that fails to parse leaves 0, the first answer, and a value outside the answer
                // range marks none.
                int correctIndex = 0;
                try {
                    correctIndex = Integer.parseInt(lessonQuestion.correctIndex) - 1;
                } catch(Exception e) {
                    Logger.logException(TAG, e);
                }

                if(lessonQuestion.answers != null) {
                    for (int i = 0; i < lessonQuestion.answers.size(); i++) {
                        String answer = lessonQuestion.answers.get(i);
                        Choice choice = new Choice(answer, new Date(), -1, i == correctIndex);
                        choices.add(choice);
                    }
                }
            }

            // Questions without choices are dropped. This covers null or empty answers and any
            // type other than the two above, so no question is shown without something to pick.
            if(!choices.isEmpty()){
                questions.add(new Question(choices, null, header));
            }
        }

        return questions;
   }
}
