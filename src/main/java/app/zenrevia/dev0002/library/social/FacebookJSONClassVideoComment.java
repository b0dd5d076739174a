/*
 * Holds one comment on a video as five strings, set once in the constructor and read through
 * getters.
 */
package app.zenrevia.dev0002.library.social;

public class FacebookJSONClassVideoComment
{
	String created_time;
	String id;
	String name;
	String like_count;
	String message;
	
	/**
	 * The id comes first here, before created_time, and like_count stays a string rather than a
	 * number.
	 */
	public FacebookJSONClassVideoComment(
			String id,String created_time,String name,String like_count,String message
			)
	{
		this.id = id;
		this.created_time = created_time;
		this.name = name;
		this.like_count = like_count;
		this.message = message;
	}
	
	public String getLikeCount()
	{
		return like_count;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getID()
	{
		return id;
	}
	
	public String getCreatedTime()
	{
		return created_time;
	}
}
