package joinclub.com.youai.event;

/**
 * 输入"预产期"成功之后也需要刷新“孕期指导”页面，以刷新针对于孕期指导的营养摄入建议
 */
public class ExpectedDateOfBirthEvent {
}
