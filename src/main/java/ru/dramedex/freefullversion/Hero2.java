package ru.dramedex.freefullversion;

import ru.obverel.lite.EngineActivity;
import ru.obverel.lite.GameObject;
import ru.obverel.lite.Texture;

public class Hero2 extends Hero {

	public int moderun = 0;
	public float speed = 0;
	
	/**
	 * Each phase starts with the run-up (mode 3).
	 */
	public float mode = 3;
	public float speedclick = 0;
	public int counthit = 0;  // счетчик нанесенных ударов игроком
	
	public int pressRelax = 0; // кулдаун на пресс 
	
	
	public int hitpoint = 100;  // здоровье игрока
	
	public float colorhit = 1; // цвет персонажа, если 1 то как есть, менее 1 по синему и зеленому - эффект поражения
	
	
	
	public EzhBoss boss = new EzhBoss();  // наш БОСС
	
	
	
	private Texture tex_stop;
	
	
	private Texture tex_fear;
	
	
	
	
	public GameObject lifebar;   // обьект линия здоровья
	
	public Hero2(){
		
		this.pivot_x = 50;
		this.pivot_y = 50;
		
		
				
				this.heroX = -170;
				this.heroY = 200;
				
				tex_stop = EngineActivity.GetTexture(R.raw.stop);
				tex_fear = EngineActivity.GetTexture(R.raw.fear);
				
				//------ здоровье -------
				
				GameObject temphp = new GameObject();
				temphp.startupGameObject(EngineActivity.GetTexture(R.raw.avatarhero), EngineActivity.engine.borderWidth, 5, 550); // аватарка
				
				GameObject hpframe = new GameObject();
				hpframe.startupGameObject(EngineActivity.GetTexture(R.raw.lifebar), EngineActivity.engine.borderWidth+82, 35, 552); // рамка
				
				
				lifebar = new GameObject();
				lifebar.startupGameObject(EngineActivity.GetTexture(R.raw.lifebar2), EngineActivity.engine.borderWidth+82+8, 36, 551); // линия жизни
				
				//------------------------
				
				
		
	} 
	
	private double distance (float x1, float y1, float x2, float y2){
		
		return  Math.sqrt( Math.pow(x2-x1, 2) + Math.pow(y2-y1, 2) );
		
	}
	
	
	@Override
	public void touch (){  //  нажатие на экран
		
		
		// если кол-во ударов достигло нужного значения - переходим в следующую фазу
		
		// если в фазе преследования БОССА, игрок попадает по нему - применяем отскок + искры и прочее
		
		
		if (mode == 1){
			
			boolean dojump = true;
			
			// проверка на попадание по боссу
			for (GameObject obj : EngineActivity.engine.gameObjects) {  // перебираем обьекты на сцене
				
				if (obj instanceof EzhBoss){
					
					// A new hit is ignored while an attack or a collision animation is still
					// playing.
					if ((attack == false)&&(kol == false)){ // еще раз ударить не можем, пока идет атака или столкновение
					EzhBoss eb = (EzhBoss) obj;
					
					if (distance (eb.posX, eb.posY, heroX, heroY) < 135){   // если босс близко к нам
					
						
						
						inPress = false; // отключаем пресс
						
						attack_hero();   // атакуем босса
					
						EngineActivity.engine.playSound(R.raw.hitsound);
						
						// Sparks appear three quarters of the way from the hero to the boss. Hero
						// at 0 and boss at 100 gives 75.
						float sparksx = (eb.posX*3+heroX)/4;
						float sparksy = (eb.posY*3+heroY)/4;
						
						Spark sp = new Spark (sparksx, sparksy, 6); // искры дамага
						Spark sp2 = new Spark (sparksx, sparksy, 14);
						for (int j=0;j<15;j++) new Spark (sparksx, sparksy, 7);
						
						float bosskick = 0;
						if (spdX > 0) bosskick = (float) (spdX + (1+Math.random()*10) ); else  bosskick = (float) (spdX - (1+Math.random()*10));
						
						// The upward kick is 15..20, and 0.9 is passed as the third argument.
						eb.setFLY(bosskick, (float) -(15+(Math.random()*5)), 0.9f  );  // вышибаем босса :)
						
						counthit++;
						
						dojump = false;
						
						boss.decHP(5);   // уменьшаем его здоровье
						
					}
					
					}
					
				}
				
			}
			
			
			
			// The press starts only when no boss hit happened this touch. It is then locked for 45
			// frames, and pressRelax counts down only in chase mode.
			if ( (dojump)&&(kol==false)&&(attack==false) ){ // если не по боссу попали, и нет ни столкновения, ни атаки - включаем пресс
			
			if (inPress==false){
				
				if (pressRelax==0){
					
					inPress (25);
					
					pressRelax = 45;
					
				}
				
			}
			}
			
		}
		
		
		
		if (mode == 0){
			
			// разгоняем бег в колесе
			this.speedclick += 3;
			// speedclick is capped at 8.05 and speed at 8, so the wheel tops out at 16.05. Wind
			// sparks need a sum above 9.
			if (this.speedclick>8.05f) this.speedclick=8.05f;
			
			
		
		}
		
		
		// Checked after every touch in any mode, so the 7th hit ends the phase at once.
		if (counthit > 6){   // если нанесли определенное кол-во ударов, переходим в дальнейшую фазу
			
			resetPhase();   
			
		}
		
		
		
		
	}
	
		
	/**
	 * Clears hits, speeds and the press cooldown so the next phase starts still, and sends the
	 * boss to mode 6.
	 */
	public void resetPhase(){
	//сброс в дальнейшую фазу (подготовка к следующей)
		
		counthit = 0;  // ударов ноль
		
		mode = 5;  // ожидание возврата босса (будет возвращаться и погоня его не включится, только удержание)
		boss.setMode(6);
		
		speed = 0;
		speedclick = 0;
		moderun = 0;
		spdX = 0;
		spdY = 0;
		pressRelax = 0;
		
		
		attack = false;
		
		
	}
	

	
	public void dec_hp(int val){ // уменьшаем здоровье
		
		// The hit tint recovers 0.1 per frame in enterFrame, full colour after 10 frames.
		colorhit = 0; // хит-эффект
		
		this.hitpoint -= val;
		if (this.hitpoint<=0){  // проверяем не достигли ли нуля
			this.hitpoint=0;
			
			this.spdY = -13;   // слегонца подкидываем
			
			// Mode 6 only falls and spins, and no other mode logic runs.
			this.mode = 6;   // взрыв!!!!!!
			
		}
		// The bar length is hp/100, so 85 hp gives 0.85. hp is clamped at 0, so the scale never
		// goes negative.
		this.lifebar.scaleX = (float) this.hitpoint / 100f;  // пересчитываем длину полоски здоровья
		
	}
	
	/**
	 * A collision costs 15 hp and throws the hero up and away from the boss's x.
	 */
	public void kol_hero_boss(float posx){   // герой столкнулся с боссом, posx его координата (разбрасываем друг от друга)
		
		dec_hp (15);   // бьем по здоровью
		
		kol = true; // ставим столкновение
		spdY = -6;
		
		if (heroX < posx){
			
			spdX = -6;
			
		} else {spdX = 6;}
		
	}
	
	
	
	
	
	@Override
	public void enterFrame(float dt) {
		
	if (nsTime>0){
		   nsTime--;
		   nsX = (float) (Math.random()*4-2);
		   nsY = (float) (Math.random()*16-8);
	   } else {
		   nsX = 0;
		   nsY = 0;
	   }
		
		
		// The previous position is kept for the wind spark direction.
		oldheroX = heroX;
		oldheroY = heroY;
		// ^^^ запоминаем старую координату героя
		
		
		
		float dst = (float) distance(Level.INSTANCE.hero.heroX, Level.INSTANCE.hero.heroY, this.boss.posX, this.boss.posY);
		
		
		
		int i;
		
		
		
		// mode 0 - в колесе
		// mode 1 - погоня
		// mode 3 - разгон
		// mode 4 - торможение
		// mode 5 - удержание БОССА
		// mode 6 - "мертвец" - в этой фазе на нас никто не реагирует, и нашей логики тоже нет. Все происходит автоматически.
		
		// ------------------------- тут происходит поведение героя -----------------
		
		
		if (mode == 0){    //-- колесо ----------------------------
			
			// The hero leaves the wheel only on the floor segment and only after the boss reports
			// mode 0.
			if ((moderun == 0)&&(boss.getMode() == 0)){     // возврат из облета
				
				mode = 1;
				kol = false;
				attack = false;
			}
			
			
			// Without taps the click boost fades 0.2 per frame, from 8.05 to 0 in about 41 frames.
			speedclick -= 0.2f;
			if(speedclick<0) speedclick = 0;
			
			
			speed += 0.2f;
			if(speed>8) speed = 8;
		
		
		// процесс бега по кругу
		if (moderun == 0) {spdX = speed + speedclick; spdY = 15;}
		if (moderun == 1) {spdX = 15; spdY = -(speed + speedclick);}
		if (moderun == 2) {spdX = -(speed + speedclick); spdY = -15;}
		if (moderun == 3) {spdX = -15; spdY = (speed + speedclick);}
		
		if (life){
			heroX += spdX;
			heroY += spdY;
		}
		
		
		// разрешение коллизий, после них значение moderun может измениться
		
		
		// низ
		if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY + 45, false)) {
			// The hero is pushed back out of the block by up to 49 px. If no free spot is found in
			// that range, the position is left as is.
			for (i=0;i<50;i++){
			if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY-i + 45, false)==false){
				
				// Leaving the left wall (target 3*PI/2) for the floor (target 0), heroAn is reset
				// to -PI/2, the same visual angle. The smoothing then turns a quarter forward
				// instead of spinning three quarters back.
				if (moderun == 3){
					heroAn = (float) -(Math.PI/2);
					moderun = 0;
				}
								
				heroY -= i;
				break;
			}
			}
		}
		
		// право
		if (Level.INSTANCE.blockManager.testCollide((int)heroX + 45, (int)heroY, false)) {
			for (i=0;i<50;i++){
			if (Level.INSTANCE.blockManager.testCollide((int)heroX + 45 - i, (int)heroY, false)==false){
				if (moderun == 0){
					moderun = 1;
				}
				heroX -= i;
				break;
			} 
		}}
		
		
		// верх
		if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY-45, false)) {
			for (i=0;i<50;i++){
			if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY + i - 45, false)==false){
				if (moderun == 1){
					moderun = 2;
				}
				heroY += i;
				break;
			} 
		}}
		
		// лево
		if (Level.INSTANCE.blockManager.testCollide((int)heroX-45, (int)heroY, false)) {
			for (i=0;i<50;i++){
			if (Level.INSTANCE.blockManager.testCollide((int)heroX - 45 + i, (int)heroY, false)==false){
				if (moderun == 2){
					moderun = 3;
				}
				heroX += i;
				break;
			} 
		}}
		
		
		// --- вычисляем угол поворота героя в колесе
		
		float temp = 0;
		
		if (moderun == 0) {   // бег по полу
			temp = 0;
			// A block with id 5 under a front or back corner tilts the hero by 0.4 rad. The back
			// check runs second, so it wins when both corners hit.
			if (Level.INSTANCE.blockManager.testCollide((int)heroX + 50, (int)heroY + 50, true)){
				//пол колеса тут :)
				if (Level.INSTANCE.blockManager.lastIDCollide == 5) temp = 0.4f; else	temp = 0;
			}
			if (Level.INSTANCE.blockManager.testCollide((int)heroX - 50, (int)heroY + 50, true)){
				//пол колеса тут :)
				if (Level.INSTANCE.blockManager.lastIDCollide == 5) temp = -0.4f;
			}
		}
		
		// бег по правой стене
		if (moderun == 1) {
			
			temp = (float) (Math.PI/2);
		
		}
		// бег по потолку
		if (moderun == 2) {
			
			temp = (float) Math.PI;
			if (Level.INSTANCE.blockManager.testCollide((int)heroX + 50, (int)heroY - 50, true)){
				//пол колеса тут :)
				if (Level.INSTANCE.blockManager.lastIDCollide == 5) temp = (float) (Math.PI - 0.4f);
			}
			if (Level.INSTANCE.blockManager.testCollide((int)heroX - 50, (int)heroY - 50, true)){
				//пол колеса тут :)
				if (Level.INSTANCE.blockManager.lastIDCollide == 5) temp = (float) (Math.PI + 0.4f);
			}
		
		}
		// бег по левой стене
		if (moderun == 3) {
			temp = (float) (3*Math.PI/2);
		
		}
		
		
		
		// Touching the boss in the wheel costs 1 hp per frame while closer than 97.
		if (dst < 97){
			dec_hp(1);
		}
		
		
		// The angle moves a fifth of the way toward temp each frame. From 0 toward PI/2 the first
		// step gives about 0.314.
		heroAn = (heroAn*4 + temp)/5;
		
		
		mirrorH = false;
		
		
		pivot_x = 50;
		pivot_y = 50;
		
		changeTexture (tex_galop, 0);
		
		animspeed = speed /16;
		if (animspeed<0)animspeed = 0;
		updateAnim();
		
		
		if (hitpoint<=0) mode = 6;
		
		
		}  // ---------  конец колеса
	
		
		
		
		
		
		if (mode == 1){   //--------- погоня
			
			
			heroAn = 0;
			
			
			pressRelax--;
			if(pressRelax<0) pressRelax = 0;
			
			
			
			if (kol == false){
			
			if (heroX > boss.posX){
				
				// Moving away from the boss brakes an extra 0.5 per frame on top of the 0.12 pull.
				// Speed is capped at ±7.
				if (spdX>0) spdX -= 0.5f;	
				spdX -= 0.12;
				
			} else {
				
				if (spdX<0) spdX += 0.5f;	
				spdX += 0.12;
				
			}
			
			
			if (spdX > 7) spdX = 7;
			if (spdX <-7) spdX = -7;
			
			} else spdX *= 0.95f;  // на столкновении не ускоряемся
			
			
			spdY += 0.5f;
			if (spdY > 15) spdY = 15;
			
			// в режиме пресса замедляемся
			float pressval = 1;
			if (inPress) pressval = 0.5f;
			
			if (life){
				heroX += spdX * pressval;
				heroY += spdY;
			}
			
			
			// обгоняем БОССА
			if (dst < 100) if (heroX>boss.posX) heroX += 10; else heroX -= 10; 
			
			
			// низ
			if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY + 45, false)) {
				for (i=0;i<50;i++){
				if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY-i + 45, false)==false){
					spdY = 0;
					heroY -= i;
					break;
				}
				}
			}
			
			// право
			if (Level.INSTANCE.blockManager.testCollide((int)heroX + 45, (int)heroY, false)) {
				for (i=0;i<50;i++){
				if (Level.INSTANCE.blockManager.testCollide((int)heroX + 45 - i, (int)heroY, false)==false){
					
						heroX -= i;
						break;
					
					
				} 
			}}
			
			
			// верх
			if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY-45, false)) {
				for (i=0;i<50;i++){
				if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY + i - 45, false)==false){
					heroY += i;
					break;
				} 
			}}
			
			// лево
			if (Level.INSTANCE.blockManager.testCollide((int)heroX-45, (int)heroY, false)) {
				for (i=0;i<50;i++){
				if (Level.INSTANCE.blockManager.testCollide((int)heroX - 45 + i, (int)heroY, false)==false){
					heroX += i;
					break;
				} 
			}}
			
			
			
			// *************** анимация -----------------------
			
			if (inPress){ // пресс
				
				pressTime--;
				if (pressTime<0) inPress = false;
				
			}
			
			if (inPress){ // пресс
				
				changeTexture (tex_press, 38);
				
				animspeed = Math.abs(spdX)/11;
				animspeed = animspeed*0.8f+0.02f;
				if (animspeed<0)animspeed = 0;
				
				
				
			} else
			// вычисляем анимацию
			if (kol){  // столкновение
				
				changeTexture (tex_skol, 0);
				
				animspeed = 0.2f;
				// On frame 6 of the collision animation control returns, with a tiny speed toward
				// the boss so the sprite faces it.
				if ((int)animpos==6){   // на последнем кадре возвращаем исходное положение
					if (boss.posX > heroX) spdX = 0.1f; else spdX = -0.1f;
					kol = false;
				}
				
				
				
				
			} else if (attack){  // атака БОССА
				
				changeTexture (tex_attack, 0);
				
				animspeed = 0.3f;
				if ((int)animpos==5) attack = false;
				
				
			} else {   // просто бег
			
				changeTexture (tex_run, 0);
			
					animspeed =  Math.abs(spdX)/15;
					if (animspeed<0)animspeed = 0;
		
			}
			
			
			
			// --------- правила вращения спрайта
			
			if (kol){   // для столкновения свои правила вращения
				
				if (spdX > 0){
					
					mirrorH = true;
				} else {
					mirrorH = false;
				}
				
			} else {     // обычное правило при погоне
			
				if (spdX > 0){
				
					pivot_x = 50;
					pivot_y = 50;
				
					mirrorH = false;
				} else {
				
					// A mirrored sprite needs the pivot on the other side to rotate around the
					// same point.
					pivot_x = -50;
					pivot_y = 50;
				
					mirrorH = true;
				
				}
			
			}
			
			// ------------ // --------- правила вращения спрайта
			
			updateAnim();
			// *************** анимация -----------------------
		
			if (hitpoint<=0) mode = 6;
		
		}  // ---------  конец погоня

if (mode == 3){   //--------- разгон   всего один раз в фазу
			
			
			
			spdX += 0.1;
			if (spdX>5) spdX = 4;
			
			
			spdY += 0.5f;
			if (spdY > 15) spdY = 15;
			
			heroX += spdX;
			heroY += spdY;
			
			
			
			// Passing x 250 starts braking and switches the boss too.
			if (heroX > 250){
				mode = 4;
				
				boss.setMode(4);  // переключаем БОССА
				
			}
			
			
			// низ
			if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY + 45, false)) {
				for (i=0;i<50;i++){
				if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY-i + 45, false)==false){
					spdY = 0;
					heroY -= i;
					break;
				}
				}
			}
			
			
			// *************** анимация -----------------------
			
			changeTexture (tex_run, 0);
			
			animspeed =  Math.abs(spdX)/12;
			if (animspeed<0)animspeed = 0;
		
			
			
			updateAnim();
			// *************** анимация -----------------------
		
			if (hitpoint<=0) mode = 6;
		
		}  // ---------  конец разгон
		
		
		if (mode == 4){   //--------- торможение
			
			
			
			spdX -= 0.18f;
			// Braking at 0.18 per frame ends in hold as soon as the speed crosses zero.
			if (spdX<0){
				spdX = 0;
				
				mode = 5;   // удержание
				
			}
			
			
			heroX += spdX;
			
			heroAn = (float) (Math.random()*0.04f*spdX);
			
			
			// *************** анимация -----------------------
			
			changeTexture (tex_stop, 0);
			
			animspeed = 0;
			
		
			
			
			updateAnim();
			// *************** анимация -----------------------
		
			if (hitpoint<=0) mode = 6;
		
		}  // ---------  конец торможение
		
		
		
		
		
		if (mode == 5){   //--------- удержание
			
			// From hold, the hero goes back to the wheel once the boss (mode 1) has passed or is
			// over 800 away. If the boss returns in mode 0, chase starts again.
			if (boss.getMode() == 1){   // если босс перелетел или далеко -- в колесо
				if ((boss.posX < heroX)||(dst > 800)){
					mode = 0;   // колесо
					
				}
					
				
				
			}
			if (boss.getMode() == 0){   // если босс вернулся -- опять в погоню
				
					mode = 1;   // погоня
					
				
			}
			
			heroAn = 0;
			
			
			if (heroX>boss.posX){
				mirrorH = true;
				spdX += 0.1;
			} else {
				mirrorH = false;
				spdX -= 0.1;
			}
			// While holding, the hero only creeps toward the boss at up to 1 per frame.
			if (spdX>1) spdX = 1;
			if (spdX<-1) spdX = -1;
			
			
			spdY += 0.5f;
			if (spdY > 15) spdY = 15;
			
			heroX += spdX;
			heroY += spdY;
			
			
			// низ
			if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY + 45, false)) {
				for (i=0;i<50;i++){
				if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY-i + 45, false)==false){
					spdY = 0;
					heroY -= i;
					break;
				}
				}
			}
			
			// право
			if (Level.INSTANCE.blockManager.testCollide((int)heroX + 45, (int)heroY, false)) {
				for (i=0;i<50;i++){
				if (Level.INSTANCE.blockManager.testCollide((int)heroX + 45 - i, (int)heroY, false)==false){
					heroX -= i;
					break;
				} 
			}}
			
			// верх
			if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY-45, false)) {
				for (i=0;i<50;i++){
				if (Level.INSTANCE.blockManager.testCollide((int)heroX, (int)heroY + i - 45, false)==false){
					heroY += i;
					break;
				} 
			}}
			
			// лево
			if (Level.INSTANCE.blockManager.testCollide((int)heroX-45, (int)heroY, false)) {
				for (i=0;i<50;i++){
				if (Level.INSTANCE.blockManager.testCollide((int)heroX - 45 + i, (int)heroY, false)==false){
					heroX += i;
					break;
				} 
			}}
			
			
			
			
			// *************** анимация -----------------------
			
			changeTexture (tex_fear, 0);
			
			animspeed = 0.2f;
		
			
			updateAnim();
			// *************** анимация -----------------------
		
			if (hitpoint<=0) mode = 6;
		
		
		
		}  // ---------  конец удержание
		
		
		
		
		
		if (mode == 6){   //--------- взорваное состояние
			
			spdY += 0.5f;
			if (spdY > 15) spdY = 15;
			if (life){
				heroY += spdY;
				heroAn += 0.45f;
			}
		}
		
		
		
		// Runs once, because life becomes false and stops all movement.
		if ((heroY>480)&&(life)){    // --------------------  упали в воду
			EngineActivity.engine.playSound(R.raw.watersound);
			inStrekoza = false;
			inRoket = false;
			life = false;
			heroY = 480;
			spdX = 0;
			spdY = 0;
			for (int j=0;j<35;j++) new Spark (heroX, heroY, 11);    // всплеск в воде
			
			EngineActivity.engine.stopMusic();
			EngineActivity.engine.scene.SetState("GAME_OVER", 50, 30 );
			
		}
		
		
		
		
		
		if (heroJump){
			
			heroJumpAn -= 0.4;
			
			// A jump spin is one full turn at 0.4 rad per frame, about 16 frames.
			if (heroJumpAn<-2*Math.PI){
				heroJump = false;
				heroJumpAn = 0;
			}
			
		}
		
		
		if ((speed + speedclick > 9)&&(mode == 0)){
			// выкидываем спарк
			if( distance(this.oldwindX, this.oldwindY, heroX, heroY) > 50 ){  // не чаще каждых полсотни пикселей, иначе по спарку на кадр будем делать
			
				// Direction of travel derived from the previous-frame position stored above.
				float windan = (float) (-Math.atan2(this.oldheroY - this.heroY, this.oldheroX - this.heroX) - Math.PI) ;
			
				this.oldwindX = this.heroX;
				this.oldwindY = this.heroY;
			
			
				Spark sp = new Spark (heroX, heroY, 8);
				sp.angle = windan;
			}
		}
		
		
		
		angle = heroAn + heroJumpAn;
		
		
		// ----------- Уравнитель камеры -------------
		
		// множитель плавности обьявлен как camera_spd
		
		int cam_sdvigX = 400;
		int cam_sdvigY = 240;
		
		if (mode == 5){
			Level.INSTANCE.camera_spd = 10;
		} else {
			Level.INSTANCE.camera_spd -= 0.2f;  // разгоняем камеру для следования
			}
		
		// camera_spd always stays between 2 and 10. Outside hold mode it drops 0.2 per frame, so
		// it goes from 10 to 2 in 40 frames and the camera catches up gradually after a hold.
		if (Level.INSTANCE.camera_spd<2) Level.INSTANCE.camera_spd = 2;
		if (Level.INSTANCE.camera_spd>10) Level.INSTANCE.camera_spd = 10;
		
		if (boss.hitpoint<=0){   // если у босса кончилось здоровье, то следим за ним
			
			Level.INSTANCE.camera_spd = 5;
			
			// Each frame the camera moves a share of the way toward its target: new = (old*s +
			// target)/(s+1), with s = camera_spd truncated to int. With s=4, old 100 and target 0
			// the result is 80, so one fifth of the gap closes per frame. A smaller s follows
			// faster. The shake offset nsX/nsY is added before averaging.
			Level.INSTANCE.camera_x = (((Level.INSTANCE.camera_x+nsX) * (int)Level.INSTANCE.camera_spd) +  (-boss.posX + cam_sdvigX) ) / ((int)Level.INSTANCE.camera_spd+1);
			Level.INSTANCE.camera_y = (((Level.INSTANCE.camera_y+nsY) * (int)Level.INSTANCE.camera_spd) +  (-boss.posY + cam_sdvigY) ) / ((int)Level.INSTANCE.camera_spd+1);
			
		} else if (mode == 5){   //-------- удержание
			
			Level.INSTANCE.camera_x = (((Level.INSTANCE.camera_x+nsX) * (int)Level.INSTANCE.camera_spd) +  (-boss.posX + cam_sdvigX) ) / ((int)Level.INSTANCE.camera_spd+1);
			Level.INSTANCE.camera_y = (((Level.INSTANCE.camera_y+nsY) * (int)Level.INSTANCE.camera_spd) +  (-boss.posY + cam_sdvigY) ) / ((int)Level.INSTANCE.camera_spd+1);
			
		} else {  //------ обычное следование за обьектом

			Level.INSTANCE.camera_x = (((Level.INSTANCE.camera_x+nsX) * (int)Level.INSTANCE.camera_spd) +  (-heroX + cam_sdvigX) ) / ((int)Level.INSTANCE.camera_spd+1);
			Level.INSTANCE.camera_y = (((Level.INSTANCE.camera_y+nsY) * (int)Level.INSTANCE.camera_spd) +  (-heroY + cam_sdvigY) ) / ((int)Level.INSTANCE.camera_spd+1);
			
		}
		
		// -^--- Уравнитель камеры --------------------
		

		
		position.x = (int) (heroX-heroW/2f+(int)Level.INSTANCE.camera_x);
		position.y = (int) (heroY-heroH/2f+(int)Level.INSTANCE.camera_y + textCorrectY);
		
		
		
		colorhit+=0.1;
		if (colorhit>1) colorhit = 1;
		
		 colorB = colorhit;
		 colorG = colorhit; 
		
	}

}
