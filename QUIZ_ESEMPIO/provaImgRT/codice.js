var risEs = new Array();
risEs[0] = 'gatto1';
risEs[1] = 'nero3';
risEs[2] = 'dorme2';
var r='';
function pushR()
{	for(var m=0;m<1;m++)
	{	var selNumb=document.getElementById('s'+m);
		r = r+selNumb.options[selNumb.options.selectedIndex].index;
	}
}
var n = new Array();
var a = 0;
var esatte = 0;
var errate = 0;
var ink = new Array();
ink[0]=0;
var ind = 0;
var rValue=false;
function checkForm()
{   for (var h=0; h<1; h++)
    {  var selectItem = document.getElementById('s'+h);
       if (selectItem.options[selectItem.options.selectedIndex].index == 0)
       {  	alert('Attenzione, non è stata selezionata una categoria!');
			rValue = false;
 			return false;
       }
    	else if(window.getSelection() == '')
	    {  	alert('Attenzione, non hai selezionato testo!');
			rValue = false;
				return false;
	    }
    	else
 rValue=true;    
    }
}
function check()
{   pushR();checkForm();
    var indB=document.getElementById('sp'+ind);
    var resultB=document.getElementById('result');
    var CQB=document.getElementById('image');
	 var risposte = new String(window.getSelection());
    risposte = risposte.trim() + r;
    if(esatte<risEs.length && rValue==true)
    {	if(risEs[ind]==risposte)
	    {	esatte++;indB.innerHTML='<span class="boo">'+(ind+1)+'.'+risEs[ind].substring(0,risEs[ind].length-1)+'<\/span>';
	        ind++;
     
}
	    else if(risEs[ind]!=risposte)
	    {	errate++;n[errate]=ind+1;
     
}
    }
    else if(esatte>=risEs.length)
    {   document.getElementById('check').innerHTML = "Test completato in " + theclock.innerHTML;
        return false;
    }
    var res = ((esatte-errate)/risEs.length);
    var resS = res +'';
    if (resS.indexOf('.')!=-1)
    {   resS = resS.substring(0,resS.indexOf('.')+3);
    }
    var perc = esatte/(esatte+errate)*100+'';
    if (perc.indexOf('.')!=-1)
    {   perc = perc.substring(0,perc.indexOf('.')+3);
    }
	 var finalV = '';
	 if (res<=1 && res>=0.9)
	 finalV= resS+' OTTIMO (tra 0.9 e 1)';
	 if (res<0.9 && res>=0.75)
	 finalV= resS+' DISTINTO (tra 0.75 e 0.9)';
	 else if (res<0.75 && res>=0.65)
	 finalV=resS+' BUONO (tra 0.65 e 0.75)';
	 else if (res<0.65 && res>=0.6)
	 finalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';
	 else if (res<0.6)
	 finalV=resS+' NON SUFFICIENTE (minore di 0.6)';
    var punteggio='Risposte ' + esatte + ' su ' + risEs.length + ' in ' + theclock.innerHTML +'<br><span class="boo">Esatte: '+esatte+'<br> Errate: '+errate+'<br>'+
    'Percentuale: '+perc+'%<br> Valutazione finale: '+finalV+'<br> Sono state sbagliate le domande n.:';
    var err = n.join(' ');
    resultB.style.textAlign = "left";
	 resultB.innerHTML=punteggio+err+'<\/span>';
    r = '';
}
secs=0;
mins=0;
hours=0;
function Clock()
{   theclock=document.getElementById('clock');
    secs++;
    if (secs>=60)
    {	secs=0;
        mins++;
        if (mins < 10) mins= '0' + mins;
    }
    else if(mins>=60)
    {	mins=0;
        hours++;
        if(hours <10) hours='0'+hours;
    }
    if (secs < 10) 
    {   secs= '0' + secs;
    }
    theclock.innerHTML = hours + ':' + mins + ':' + secs;
    window.setTimeout('Clock();',1000);
}
