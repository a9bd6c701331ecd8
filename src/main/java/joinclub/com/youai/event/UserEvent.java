package joinclub.com.youai.event;

/***
 * 修改"预产期"或"末次月经"之后，需要重新搜索孕期信息，以刷新相对应的数据
 */
public class UserEvent {
}
